/*
 * Four no-argument callbacks to open home, orders, profile or settings.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Navigator {
    fun openHome()
    fun openOrders()
    fun openProfile()
    fun openSettings()
}
