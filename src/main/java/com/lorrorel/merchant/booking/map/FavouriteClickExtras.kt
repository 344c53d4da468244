/*
 * Puts the wrapped AddressItem into a caller's Intent as the "address" extra.
 */
package com.lorrorel.merchant.booking.map

import android.content.Intent

import com.lorrorel.merchant.model.AddressItem

internal class FavouriteClickExtras(private val address: AddressItem) {
    fun putExtras(intent: Intent) {
        intent.putExtra("address", address)
    }
}
