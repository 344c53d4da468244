/*
 * Handles the Reject button of the incoming-call notification by sending a "disconnect" CallEvent
 * on the local "com.lorrorel.merchant.CALL" broadcast so in-app listeners can update the UI. On
 * API 23 and above, when drawing overlays is not allowed, it first sends an "end" analytics event
 * built from the intent's from, to and call_id extras.
 */
package com.lorrorel.merchant.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.realtime.call.CallEvent
import java.util.UUID

class HangUpCallReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The broadcast carries this disconnect event, with an empty callId and a fresh random id,
        // on both branches.
        val event = CallEvent(
            id = UUID.randomUUID().toString(),
            event = "CALL",
            action = "disconnect",
            callId = ""
        )
        val broadCastIntent = Intent("com.lorrorel.merchant.CALL")
        broadCastIntent.putExtra("event", event)

        // Below API 23 there is no overlay permission, so the check short-circuits to the plain
        // broadcast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            // update UI
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent)
        } else {
            // analytics event
            val id = UUID.randomUUID().toString()
            val toNumber = intent.getStringExtra("to")
            val callId = intent.getStringExtra("call_id")
            val toFrom = intent.getStringExtra("from")

            val event = CallEvent(
                id = id,
                event = "CALL",
                action = "end",
                callId = callId,
                from = toFrom,
                to = toNumber
            )

            val application = LorroRelApplication.getInstance()
            application?.sendAnalyticsEvent(event)

            // update UI
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent)
        }
    }


}
