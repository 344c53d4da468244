package com.lorrorel.merchant.app.state

import com.lorrorel.merchant.model.PaymentProduct
import com.lorrorel.merchant.model.Product

/**
 * Simple in-memory cache for order-related lists.
 *
 * This is intentionally lightweight — it is NOT persisted to disk.
 */
object OrderCache {

    /**
     * selectedIndex is never adjusted here when these lists change; callers keep it in range.
     */
    val pendingOrders  = ArrayList<Product>()
    val orderItems     = ArrayList<PaymentProduct>()
    val activeOrders   = ArrayList<Product>()

    /** Index of the selected order; -1 when none. */
    var selectedIndex: Int = -1

    fun setFlag(value: Boolean) { /* no-op */ }
}
