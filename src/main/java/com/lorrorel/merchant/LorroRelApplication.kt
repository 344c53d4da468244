/*
 * Holds the state the app's screens share and owns the one realtime WebSocket. onCreate publishes
 * the instance and context through the companion, registers for activity callbacks and creates the
 * notification channels. connectSocket, disconnectSocket and dropSocket lock this object and share
 * the socket field, so at most one socket is current at a time. Incoming text goes through
 * onSocketEvent, which picks a model type by the JSON "event" name before broadcasting. The
 * activity callbacks keep a count of started screens, and appState follows that count.
 */
package com.lorrorel.merchant

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.push.alert.PushNotification
import com.lorrorel.merchant.push.data.ChatEnvelope
import com.lorrorel.merchant.realtime.call.CallEvent
import com.lorrorel.merchant.realtime.order.OrderResponse
import com.lorrorel.merchant.realtime.payment.PaymentEvent
import com.lorrorel.merchant.realtime.trip.TripEvent
import com.lorrorel.merchant.storage.AppPreferences
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The application: the state the screens share (last location, foreground state, unread count),
 * the notifications it builds, and the realtime socket to the backend. Each event that comes in on
 * the socket reaches the screens as a local broadcast "com.lorrorel.merchant.<EVENT>" with the
 * event under the extra "event".
 */
class LorroRelApplication : Application(), Application.ActivityLifecycleCallbacks {

    @JvmField
    var lastLocation: Location? = null

    val currentLocation: Location?
        get() = lastLocation

    /** 1 while one of the app's screens is started (in the foreground), else 0. */
    @JvmField
    var appState = 0

    var unreadCount = 0

    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }

    private val gson = Gson()
    /**
     * One client, built on the first connect and reused by every later socket.
     */
    private val socketClient by lazy { OkHttpClient() }
    private var socket: WebSocket? = null
    private var startedScreens = 0

    override fun onCreate() {
        super.onCreate()
        // Set before anything else in onCreate, so getInstance() and appContext() return values
        // from here on.
        instance = this
        appContext = applicationContext
        registerActivityLifecycleCallbacks(this)
        // the channels the push service and the call service post to without creating them
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. "normal" gets default importance, while "high" and
            // "call" take whatever importance the helper uses by default.
            getSystemService(NotificationManager::class.java).createNotificationChannels(listOf(
                AppUtils.createNotificationChannel("normal", importance = NotificationManager.IMPORTANCE_DEFAULT),
                AppUtils.createNotificationChannel("high"), AppUtils.createNotificationChannel("call")))
        }
    }

    fun getLastLocation(): Location? = lastLocation

    fun setLastLocation(location: Location?) {
        lastLocation = location
    }

    fun getAppState(): Int = appState

    /** Opens the socket for the signed-in merchant; does nothing while one is open. */
    @Synchronized
    fun connectSocket() {
        // newWebSocket returns while the connection is still being made, and the field is set at
        // once. A repeated call therefore returns here instead of opening a parallel connection.
        if (socket != null) return
        val preferences = AppPreferences.getInstance(this)
        val request = Request.Builder()
            .url(ApiClient.socketUrl(preferences.merchantUserId, preferences.sessionToken))
            .build()
        // The listener's callbacks run on OkHttp's threads, not on the main thread.
        socket = socketClient.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                onSocketEvent(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                dropSocket(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                dropSocket(webSocket)
            }
        })
    }

    @Synchronized
    fun disconnectSocket() {
        // 1000 is the WebSocket normal-closure code. The field is cleared without waiting for the
        // close handshake, so a following connectSocket opens a fresh socket.
        socket?.close(1000, null)
        socket = null
    }

    @Synchronized
    private fun dropSocket(webSocket: WebSocket) {
        // Compares by identity, so a late onClosed or onFailure from a replaced socket does not
        // clear the newer one.
        if (socket === webSocket) socket = null
    }

    /** Sends a realtime event (call, chat, location or alert reply) to the backend. */
    fun sendAnalyticsEvent(event: Parcelable?) {
        event ?: return
        // With no open socket the event is dropped without error.
        socket?.send(gson.toJson(event))
    }

    fun sendChatEvent(event: ChatEnvelope?) = sendAnalyticsEvent(event)

    private fun onSocketEvent(text: String) {
        // A message that parses to nothing, or that has no "event" member, is ignored.
        val json = gson.fromJson(text, JsonObject::class.java) ?: return
        val name = json.get("event")?.asString ?: return
        // For example, {"event":"PAYMENT",...} becomes a PaymentEvent broadcast on
        // com.lorrorel.merchant.PAYMENT. "TRIP", or any name not listed, is parsed as a TripEvent.
        val type = when (name) {
            "ORDER" -> OrderResponse::class.java
            "PAYMENT" -> PaymentEvent::class.java
            "ALERT" -> PushNotification::class.java
            "CALL" -> CallEvent::class.java
            "CHAT" -> ChatEnvelope::class.java
            else -> TripEvent::class.java
        }
        // Each mapped type must be Parcelable for the cast. Gson receives the whole object, the
        // "event" member included.
        val intent = Intent("com.lorrorel.merchant.$name")
            .putExtra("event", gson.fromJson(json, type) as Parcelable)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /** A notification that opens the payment's details. */
    fun buildPaymentNotification(title: String, paymentId: String?): Notification {
        val channelId = "payment"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists is allowed, so this runs on every
            // call.
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(AppUtils.createNotificationChannel(channelId, title))
        }
        // The target activity is named by a string under this app's package, so a renamed class is
        // not caught at compile time.
        val intent = Intent().setClassName(this, "$packageName.view.ui.activity.PaymentDetailsActivity")
            .putExtra("payment_id", paymentId)
        // Android treats PendingIntents that differ only in extras as the same. The request code
        // is derived from the payment id, so FLAG_UPDATE_CURRENT cannot rewrite another payment's
        // payment_id when the codes differ.
        val pendingIntent = PendingIntent.getActivity(this, AppUtils.parseDigitsId(paymentId), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(AppUtils.notificationIcon)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(title)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
    }

    fun clearNotifications() {
        NotificationManagerCompat.from(this).cancelAll()
    }

    override fun onActivityStarted(activity: Activity) {
        startedScreens++
        appState = 1
    }

    /**
     * When moving between screens, the new one starts before the old one stops. For example: A
     * started (1), B started (2), A stopped (1). appState therefore stays 1 across the switch, and
     * only the last stop sets it to 0.
     */
    override fun onActivityStopped(activity: Activity) {
        startedScreens--
        if (startedScreens <= 0) appState = 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmField
        var instance: LorroRelApplication? = null

        @JvmField
        var appContext: Context? = null

        /** The digits-only id of the payment whose details are on screen. */
        var currentPaymentId = 0
            private set

        fun getInstance(): LorroRelApplication? = instance

        fun appContext(): Context? = appContext

        fun updatePaymentId(paymentId: Int) {
            currentPaymentId = paymentId
        }

        fun dismissNotification(notifyId: Int) {
            // Does nothing until onCreate has set appContext.
            appContext?.let { NotificationManagerCompat.from(it).cancel(notifyId) }
        }

        fun clearNotification(notifyId: Int) = dismissNotification(notifyId)
    }
}
