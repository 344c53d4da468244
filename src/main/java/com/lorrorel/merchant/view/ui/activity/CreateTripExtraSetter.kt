package com.lorrorel.merchant.view.ui.activity

import android.content.Intent

/**
 * Marks the launched screen as opened from trip creation.
 */
object CreateTripExtraSetter : (Intent) -> Unit {
    /**
     * Only ever sets true; callers that need no flag skip this setter.
     */
    override fun invoke(intent: Intent) {
        intent.putExtra("is_from_create_trip", true)
    }
}
