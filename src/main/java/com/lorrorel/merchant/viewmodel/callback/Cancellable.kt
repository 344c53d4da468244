/*
 * Contract for a single cancel action with no arguments or result.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Cancellable {
    fun cancel()
}
