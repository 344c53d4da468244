package com.lorrorel.merchant.view.ui.activity

/**
 * Updates the ride booking button when enabled, otherwise refreshes the booking with defaults.
 */
class ConditionalUpdateAction(private val isEnabled: Boolean, private val activity: CreateTripActivity) : () -> Unit {
    /**
     * isEnabled is fixed when the action is built, so each instance always takes the same branch.
     */
    override fun invoke() {
        if (isEnabled) {
            activity.updateConfirmButton(true)
        } else {
            activity.submitTopUpBooking()
        }
    }
}
