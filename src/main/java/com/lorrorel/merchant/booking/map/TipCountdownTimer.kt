package com.lorrorel.merchant.booking.map

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.lorrorel.merchant.R

/**
 * Countdown timer used in the tip dialog.
 *
 * Shows the remaining time on each tick and resets the tip value when it finishes.
 */
class TipCountdownTimer internal constructor(
    millisInFuture: Long,
    private val interval: Long,
    private val trip: TripFragment
) : CountDownTimer(millisInFuture, interval) {

    override fun onTick(millisUntilFinished: Long) {
        // Counts whole intervals, not seconds. With interval 1000 and 4500 ms left it shows 4s,
        // because integer division drops the remainder.
        val seconds = millisUntilFinished / interval
        // If the dialog is gone, no text updates, but onFinish still resets the tip.
        if (trip.tipDialog != null) {
            val view: View? = trip.tipDialog?.findViewById(R.id.tvTipTimer)
            (view as TextView).text = "${seconds}s"
        }
    }

    override fun onFinish() {
        // When time runs out, the tip returns to zero.
        trip.resetTipValue(0.0)
    }
}
