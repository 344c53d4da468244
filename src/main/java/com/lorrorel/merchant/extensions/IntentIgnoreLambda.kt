package com.lorrorel.merchant.extensions

import android.content.Intent

/**
 * A lambda that accepts an intent and does nothing with it.
 *
 * @see IntentDiscardLambda
 */
object IntentIgnoreLambda: (Intent) -> Unit
{
    /**
     * Ignores the intent passed in.
     * @param intent Ignored.
     */
    fun accept(intent: Intent) =
        Unit

    /**
     * Ignores the intent passed in.
     * @param intent Ignored.
     */
    override fun invoke(intent: Intent) =
        this.accept(intent)
}
