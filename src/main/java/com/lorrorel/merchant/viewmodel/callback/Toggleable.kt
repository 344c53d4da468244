/*
 * Pair of no-argument callbacks, onEnable and onDisable, returning nothing.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Toggleable {
    fun onEnable()
    fun onDisable()
}
