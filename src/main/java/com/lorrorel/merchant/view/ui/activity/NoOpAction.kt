package com.lorrorel.merchant.view.ui.activity

/**
 * Action that does nothing.
 */
object NoOpAction : () -> Unit {
    /**
     * Shared instance for callers that must pass an action but need none.
     */
    override fun invoke() { /* intentionally empty */ }
}
