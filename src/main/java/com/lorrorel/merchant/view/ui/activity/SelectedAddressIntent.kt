/*
 * Writes one AddressItem into an Intent under the "address" extra, the same key AddressExtraIntent
 * uses.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import com.lorrorel.merchant.model.AddressItem

private class SelectedAddressIntent(private val address: AddressItem) {
    fun putSelectedAddress(intent: Intent) {
        intent.putExtra("address", address)
    }
}
