package com.lorrorel.merchant.booking.map

/**
 * Action that does nothing.
 */
internal object NoOpActionB : () -> Unit {

    /**
     * Empty body: a no-op () -> Unit for places that require a callback.
     */
    override fun invoke() {}
}
