/*
 * Pair of no-argument callbacks, onNotified and onDismissed, returning nothing.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Notifiable {
    fun onNotified()
    fun onDismissed()
}
