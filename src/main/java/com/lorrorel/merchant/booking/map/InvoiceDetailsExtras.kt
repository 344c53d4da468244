/*
 * Copies the fragment's stored invoices and vehicle into an Intent; both values are null until the
 * fragment holds a response.
 */
package com.lorrorel.merchant.booking.map

import android.content.Intent

internal class InvoiceDetailsExtras(private val fragment: InvoiceFragment) {
    fun putExtras(intent: Intent) {
        intent.putExtra("invoice", fragment.response?.invoices)
        intent.putExtra("vehicle", fragment.response?.vehicle)
    }
}
