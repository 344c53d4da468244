/*
 * Offers an Intent callback with an empty body, so the intent stays unchanged.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent

private object BlankIntentConfigurer {
    fun configureNothing(intent: Intent) {}
}
