/*
 * Sets "is_from_trip" to true on an Intent and copies CourierAddressSelectionActivity.isPickupMode
 * for the wrapped activity into "is_pick".
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent

private class TripPickIntent(private val activity: CourierAddressSelectionActivity) {
    fun putTripPickExtras(intent: Intent) {
        intent.putExtra("is_from_trip", true)
        intent.putExtra(
            "is_pick",
            CourierAddressSelectionActivity.isPickupMode(this.activity)
        )
    }
}
