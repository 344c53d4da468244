/*
 * A no-argument function object whose invoke does nothing when called.
 */
package com.lorrorel.merchant.view.ui.activity

private object NoOpActionOne : () -> Unit {
    override fun invoke() {
    }
}
