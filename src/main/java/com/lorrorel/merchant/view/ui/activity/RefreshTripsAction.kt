package com.lorrorel.merchant.view.ui.activity

/**
 * Requests a ride on the given [CreateTripActivity].
 */
class RefreshTripsAction(private val activity: CreateTripActivity) : () -> Unit {
    override fun invoke() {
        // This only calls requestRide; it does no other refresh.
        activity.requestRide()
    }
}
