/*
 * Pair of no-argument callbacks, onLoaded and onFailed, returning nothing.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Loadable {
    fun onLoaded()
    fun onFailed()
}
