/*
 * Single no-argument onRead callback with no return value.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Readable {
    fun onRead()
}
