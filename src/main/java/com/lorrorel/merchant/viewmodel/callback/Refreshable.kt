/*
 * Two no-argument callbacks, onRefresh and onReset, with no results.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Refreshable {
    fun onRefresh()
    fun onReset()
}
