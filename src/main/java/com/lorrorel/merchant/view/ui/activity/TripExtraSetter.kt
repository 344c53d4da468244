package com.lorrorel.merchant.view.ui.activity

import android.content.Intent

/**
 * Marks the launched screen as opened from a trip.
 */
object TripExtraSetter : (Intent) -> Unit {
    /**
     * Only ever sets true; callers that need no flag skip this setter.
     */
    override fun invoke(intent: Intent) {
        intent.putExtra("is_from_trip", true)
    }
}
