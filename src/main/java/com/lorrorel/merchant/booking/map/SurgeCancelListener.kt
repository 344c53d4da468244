/*
 * A singleton no-argument callback; calling it has no effect.
 */
package com.lorrorel.merchant.booking.map

internal object SurgeCancelListener : (() -> Unit) {
    override fun invoke() {

    }
}
