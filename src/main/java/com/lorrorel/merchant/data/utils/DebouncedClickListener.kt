package com.lorrorel.merchant.data.utils

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps an [View.OnClickListener] and only forwards clicks at most once per [intervalMs] milliseconds.
 *
 * Uses an [AtomicBoolean] guard and [View.postDelayed] to re-enable.
 */
class DebouncedClickListener(
    private val delegate: View.OnClickListener,
    private val intervalMs: Long = 1000L
) : View.OnClickListener {

    private val enabled = AtomicBoolean(true)

    private fun reEnable() {
        enabled.set(true)
    }

    override fun onClick(v: View?) {
        // getAndSet lets exactly one click through until reEnable runs intervalMs later on the
        // view's message queue. Clicks in between are dropped.
        if (enabled.getAndSet(false) && v != null) {
            v.postDelayed(::reEnable, intervalMs)
            delegate.onClick(v)
        }
    }
}
