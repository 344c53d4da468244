/*
 * Single close callback, a separate type from java.io.Closeable.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Closeable2 {
    fun close()
}
