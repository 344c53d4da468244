package com.lorrorel.merchant.booking.map

import android.content.Intent

/**
 * Utility responsible for initializing a notification intent.
 *
 * This class encapsulates the logic of adding the "is_from_notification" extra to the intent.
 *
 */
internal object NotificationIntentInitializer : (Intent) -> Unit {

    /**
     * Adds the "is_from_notification" extra to the provided intent.
     *
     * @param intent Intent to be modified
     */
    fun putNotificationExtra(intent: Intent) {
        intent.putExtra("is_from_notification", true)
    }

    /**
     * Lets the object serve as an (Intent) -> Unit initializer; it only delegates to
     * putNotificationExtra.
     */
    override fun invoke(intent: Intent) {
        putNotificationExtra(intent)
    }
}
