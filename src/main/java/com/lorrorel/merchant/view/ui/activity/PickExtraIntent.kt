/*
 * Wraps a Boolean and writes it into an Intent as the "is_pick" extra.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent

private class PickExtraIntent(private val isPick: Boolean) {
    fun putIsPick(intent: Intent) {
        intent.putExtra("is_pick", isPick)
    }
}
