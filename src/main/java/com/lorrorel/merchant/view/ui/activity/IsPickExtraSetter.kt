package com.lorrorel.merchant.view.ui.activity

import android.content.Intent

/**
 * Puts the "is_pick" flag on the intent of the screen being launched.
 */
class IsPickExtraSetter(private val isPick: Boolean) : (Intent) -> Unit {
    /**
     * Changes the given intent in place, so call it before the activity is started.
     */
    override fun invoke(intent: Intent) {
        intent.putExtra("is_pick", isPick)
    }
}
