/*
 * Holds one integer and writes it into an Intent under the "address" extra.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent

private class AddressExtraIntent(private val address: Int) {
    fun putAddress(intent: Intent) {
        intent.putExtra("address", address)
    }
}
