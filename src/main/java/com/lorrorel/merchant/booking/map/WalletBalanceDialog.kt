/*
 * A TopUpDialog built from the given title and message; closing it dismisses the fragment's alert
 * dialog, and choosing top-up calls the fragment's openTopUp.
 */
package com.lorrorel.merchant.booking.map

import com.lorrorel.merchant.dialog.TopUpDialog
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity

class WalletBalanceDialog(title: String, message: String, private val fragment: BookingMapFragment, activity: MainDrawerActivity) : TopUpDialog(activity, title, message) {
    override fun onClose() {
        fragment.dismissAlertDialog()
    }

    override fun onTopUp() {
        fragment.openTopUp()
    }
}
