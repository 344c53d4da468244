/*
 * Puts the wrapped Int into an Intent under the "address" key.
 */
package com.lorrorel.merchant.booking.map

import android.content.Intent

internal class FavouriteSearchExtras(private val address: Int) {
    fun putExtras(intent: Intent) {
        intent.putExtra("address", address)
    }
}
