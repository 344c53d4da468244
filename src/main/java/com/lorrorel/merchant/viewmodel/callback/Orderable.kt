/*
 * Order callbacks; only the update passes a Payment, which may be null.
 */
package com.lorrorel.merchant.viewmodel.callback

import com.lorrorel.merchant.model.Payment

interface Orderable {
    fun onOrderPlaced()
    fun onOrderUpdated(payment: Payment?)
    fun onOrderCancelled()
}
