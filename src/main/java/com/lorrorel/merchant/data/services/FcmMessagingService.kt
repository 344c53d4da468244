/*
 * Turns each incoming FCM data message into one system notification and may act on it beyond
 * display. onMessageReceived reads message, title, priority and an optional JSON push_data
 * payload, picks a channel id and a notification id, then chooses one layout and tap target by
 * testing payload fields in a fixed order: ticket id, push id, the new-order message code, order
 * id, payment id, call id. The new-order case may also open HomeActivity directly. After posting,
 * a message equal to the logout code clears the session and opens the login screen.
 */
package com.lorrorel.merchant.data.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.res.Resources
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.IntentIgnoreLambda
import com.lorrorel.merchant.response.PushDataResponse
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.receiver.HangUpCallReceiver
import com.lorrorel.merchant.data.utils.AppUrls
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.NotificationCenterActivity
import com.lorrorel.merchant.view.ui.activity.NotificationDetailsActivity
import com.lorrorel.merchant.view.ui.activity.OrderDetailsActivity
import com.lorrorel.merchant.view.ui.activity.PaymentDetailsActivity
import com.lorrorel.merchant.view.ui.activity.VoiceActivity
import com.lokalise.sdk.LokaliseResources
import java.util.concurrent.TimeUnit

class FcmMessagingService : FirebaseMessagingService() {

    /**
     * Log tag passed to ErrorLogger when starting the order screen directly fails.
     */
    private val tag = FcmMessagingService::class.java.simpleName

    /**
     * Runs once per data message. Later branches read pushData through safe calls, so a message
     * without push_data falls through every branch and shows the default HomeActivity
     * notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationManager = NotificationManagerCompat.from(this@FcmMessagingService)
        val data = remoteMessage.data
        val message = data["message"]
        val title = data["title"]
        // The raw message is used as a key suffix that resolveMessage localizes, and this rendered
        // text becomes the default big-text body. Some custom layouts below show the raw message
        // instead.
        val spanned = AppUtils.fromHtml2(resolveMessage(message))
        val priority = data["priority"]
        // A missing or non-numeric priority becomes 0, which selects default importance and the
        // "normal" channel. Any other number, for example "1" or "-1", counts as high.
        val priorityNumber: Int = priority?.toIntOrNull() ?: 0

        var pushData: PushDataResponse? = null

        // Only a non-empty payload is decoded; otherwise pushData stays null and every payload
        // check below reads as empty.
        if (!TextUtils.isEmpty(data["push_data"])) {
            pushData = parsePushData(data["push_data"])
        }

        var channelId = ""

        // Channel choice works in order. A payload channelId wins. Otherwise a sound name becomes
        // its own channel, created on API 26+ with that sound. Otherwise the channel is "normal"
        // or "high" by priority. For example, sound "beep" with priority "1" gives channel "beep"
        // with IMPORTANCE_HIGH.
        if (TextUtils.isEmpty(pushData?.channelId)) {

            // Set channel
            if (!TextUtils.isEmpty(pushData?.sound)) {

                // Build pushSound
                val soundUri: Uri? = when (pushData?.sound) {
                    "alert" -> Uri.parse("android.resource://${applicationContext.packageName}/" + R.raw.alert)
                    "beep" -> Uri.parse("android.resource://${applicationContext.packageName}/" + R.raw.beep)
                    "notice" -> Uri.parse("android.resource://${applicationContext.packageName}/" + R.raw.notice)
                    else -> {
                        // An unrecognised sound name yields no sound URI, yet a channel under that
                        // name is still created and used.
                        null
                    }
                }

                val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

                // Register channel only on Oreo (O) and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android keeps the sound of a channel that already exists, so later messages
                    // with the same sound name reuse the channel as it was first created.
                    val notificationChannel = AppUtils.createNotificationChannel(
                            channelId = pushData?.sound ?: "",
                            importance = if (priorityNumber == 0) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_HIGH,
                            sound = soundUri,
                            attributes = audioAttributes
                    )

                    // Set channel
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                // Use sound as channel id
                channelId = pushData?.sound ?: ""
            } else {

                // The "normal" and "high" channels are not created in this method.
                if (priorityNumber == 0) {
                    channelId = "normal"
                } else {
                    channelId = "high"
                }
            }
        } else {
            // The payload's own channel id is used as given.
            channelId = pushData?.channelId ?: AppUrls.AppPackage.packageName
        }

        // Default notification id
        var notificationId = System.currentTimeMillis().toInt()

        // Call and order messages use fixed ids, so a new one replaces the earlier notification of
        // that kind. A message carrying both ids takes the call id. Payment messages derive their
        // id from the payment id through AppUtils.parseDigitsId. All others use the current time
        // truncated to Int.
        if (!TextUtils.isEmpty(pushData?.callId)) {
            notificationId = 178347
        } else if (!TextUtils.isEmpty(pushData?.orderId)) {
            notificationId = 963848465
        } else if (!TextUtils.isEmpty(pushData?.paymentId)) {
            notificationId = AppUtils.parseDigitsId(pushData?.paymentId)
        }

        // Call notifications use the call channel
        if (!TextUtils.isEmpty(pushData?.callId)) {
            // This overrides any channel picked above, including a payload channelId.
            channelId = "call"
        }

        // Starts from shared defaults that each branch below overrides with its own layout,
        // priority and cancel behaviour.
        val builder = NotificationCompat.Builder(
            this, channelId
        )

        // Update builder
        builder.setPriority(NotificationManager.IMPORTANCE_LOW)
        builder.setAutoCancel(true)

        // Set app icon
        builder.setSmallIcon(AppUtils.notificationIcon)


        var pendingIntent: PendingIntent? = null


        var intent: Intent? = null

        // This is the default tap target. Request code 0 with FLAG_UPDATE_CURRENT makes every such
        // intent share one PendingIntent, whose notify_id extra is replaced by the latest
        // message's id.
        intent = Intent(applicationContext, HomeActivity::class.java)
        intent.putExtra("notify_id", notificationId)

        // Set as default pending intent
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)


        // Only the ticket branch replaces this body, using the payload title. At the end it goes
        // into createBigTextStyle, with the title falling back to app_name.
        var bigText: CharSequence? = spanned
        // Check of zendesk ticket id
        if (!TextUtils.isEmpty(pushData?.ticketId)) {

            bigText = pushData?.title

            // Ticket replies open HomeActivity with a custom action and the ticket id. Using
            // notificationId as the request code keeps this PendingIntent apart from the default
            // one with code 0.
            intent = Intent(applicationContext, HomeActivity::class.java)
            intent.action = "com.lorrorel.merchant.ZENDESK_REPLY"
            intent.putExtra("zendesk_ticket_id", pushData?.ticketId)
            intent.putExtra("notify_id", notificationId)

            // Update pending intent
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        } else if (!TextUtils.isEmpty(pushData?.pushId)) {

            // Update intent
            intent = Intent(applicationContext, NotificationCenterActivity::class.java)

            // set the activity to start, the parent activity
            val stackBuilder = TaskStackBuilder.create(this)
            // addParentStack adds the manifest parent chain of NotificationCenterActivity. The two
            // addNextIntent calls then stack the list screen and the detail screen, so Back from
            // the details returns to the list.
            stackBuilder.addParentStack(NotificationCenterActivity::class.java)

            // action to perform
            stackBuilder.addNextIntent(intent)

            // The task-stack PendingIntent below uses notificationId as its request code, so each
            // push id keeps its own extras.
            val detaiLintent = Intent(this, NotificationDetailsActivity::class.java)
            detaiLintent.putExtra("push_id", pushData?.pushId)
            detaiLintent.putExtra("notify_id", notificationId)
            stackBuilder.addNextIntent(detaiLintent)

            // Update pending intent
            pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT)
            // The expanded and heads-up views get a View button bound to the same PendingIntent as
            // the notification tap. The collapsed view only shows the text.
            val remoteView = RemoteViews(packageName, R.layout.alert_notification)
            val collapsedView = RemoteViews(packageName, R.layout.alert_notification_small)
            remoteView.setTextViewText(R.id.tvNotifyMessage, AppUtils.fromHtml2(message ?: "")) // add view actions
            remoteView.setOnClickPendingIntent(R.id.btnView, pendingIntent)
            collapsedView.setTextViewText(R.id.tvNotifyMessage, AppUtils.fromHtml2(message ?: ""))
            builder.setCustomContentView(collapsedView)
            builder.setCustomBigContentView(remoteView)
            builder.setCustomHeadsUpContentView(remoteView)
            builder.setAutoCancel(true)
        } else if (TextUtils.equals(message, "250")) {

            // Set click intent
            intent = Intent(this, HomeActivity::class.java)
            // A time-based action makes this intent differ from earlier ones. FLAG_UPDATE_CURRENT
            // therefore creates a new PendingIntent instead of reusing the default one with
            // request code 0.
            intent.action = System.currentTimeMillis().toString()
            intent.putExtra("order_id", pushData?.orderId)
            intent.putExtra("address", pushData?.address)
            intent.putExtra("delivery_time", pushData?.deliveryTime)

            // Set button intent
            val buttonPendingIntent = Intent(applicationContext, HomeActivity::class.java)
            buttonPendingIntent.action = "com.lorrorel.merchant.ORDER"
            buttonPendingIntent.putExtra("order_id", pushData?.orderId)
            buttonPendingIntent.putExtra("address", pushData?.address)
            buttonPendingIntent.putExtra("delivery_time", pushData?.deliveryTime)
            buttonPendingIntent.putExtra("notify_id", notificationId)
            // The View Order button uses request code 340 and the ORDER action, so it is a
            // separate PendingIntent from the tap target. Later new-order messages reuse it with
            // fresh extras.
            val pendingDetailsIntent = PendingIntent.getActivity(this, 340, buttonPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val remoteView = RemoteViews(packageName, R.layout.new_order_notification)
            val collapsedView = RemoteViews(packageName, R.layout.new_order_notification)
            remoteView.setTextViewText(R.id.tvNotifyMessage, spanned) // add view actions
            remoteView.setOnClickPendingIntent(R.id.btnViewOrder, pendingDetailsIntent)
            // Indeterminate is true, so the max of 20 and progress of 0 are ignored.
            remoteView.setProgressBar(R.id.pvTimer, 20, 0, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24+ the timer counts down to the session's response time. The base is now
                // plus that many seconds in ms; 45 seconds gives elapsedRealtime() + 45000, shown
                // as 0:45 falling to 0.
                remoteView.setChronometer(R.id.cmTimer, SystemClock.elapsedRealtime() +
                        TimeUnit.SECONDS.toMillis(AppPreferences.factory.getSession(this).getResponseOrderTime().toLong()),
                        null, true)
                remoteView.setChronometerCountDown(R.id.cmTimer, true)
            } else {
                // Without countdown support, the timer counts up from zero instead.
                remoteView.setChronometer(R.id.cmTimer,  SystemClock.elapsedRealtime(), null, true)
            }
            // setTimeoutAfter uses the same response time, so on API 26+ the notification is
            // removed when the countdown reaches zero.
            builder.setCustomContentView(collapsedView)
                    .setCustomBigContentView(remoteView)
                    .setCustomHeadsUpContentView(remoteView)
                    .setAutoCancel(true)
                    .setTimeoutAfter(TimeUnit.SECONDS.toMillis(AppPreferences.factory.getSession(this).getResponseOrderTime().toLong())) // seconds -> millis
                    .setVibrate(longArrayOf( 100, 200, 100, 200))
                    .setPriority(NotificationManager.IMPORTANCE_MAX)

            // Open the order screen directly when drawing overlays is allowed or not needed
            try {
                // With overlay permission, or below API 23, the order screen is also started at
                // once with the order extras. Any exception is logged, and the notification is
                // still posted afterwards.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(applicationContext)) {
                    val detailsIntent = Intent(this, HomeActivity::class.java)
                    detailsIntent.action = "com.lorrorel.merchant.ORDER"
                    detailsIntent.putExtra("order_id", pushData?.orderId)
                    detailsIntent.putExtra("address", pushData?.address)
                    detailsIntent.putExtra("delivery_time", pushData?.deliveryTime)
                    // NEW_TASK is required to start an activity from a Service context. Combined
                    // with CLEAR_TASK and CLEAR_TOP, the existing task is replaced by this screen.
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(detailsIntent, null)
                }
            } catch ( ex: Exception) {
                ErrorLogger.logError(tag, ex)
            }
        } else if (!TextUtils.isEmpty(pushData?.orderId)) {

            // Update intent
            intent = Intent(applicationContext, HomeActivity::class.java)

            // set the activity to start, the parent activity
            val stackBuilder = TaskStackBuilder.create(this)
            // This uses the same stacking as the push-id case: HomeActivity's parents, then
            // HomeActivity, then OrderDetailsActivity on top.
            stackBuilder.addParentStack(HomeActivity::class.java)

            // action to perform
            stackBuilder.addNextIntent(intent)

            // With the fixed order notification id and request code 0, each new order replaces the
            // previous notification and refreshes this PendingIntent's extras.
            val detaiLintent = Intent(this, OrderDetailsActivity::class.java)
            detaiLintent.putExtra("order_id", pushData?.orderId)
            detaiLintent.putExtra("notify_id", notificationId)
            stackBuilder.addNextIntent(detaiLintent)

            // Update pending intent
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
            val remoteView = RemoteViews(packageName, R.layout.alert_notification)
            val collapsedView = RemoteViews(packageName, R.layout.alert_notification_small)
            remoteView.setTextViewText(R.id.tvNotifyMessage, AppUtils.fromHtml2(message ?: "")) // add view actions
            remoteView.setOnClickPendingIntent(R.id.btnView, pendingIntent)
            collapsedView.setTextViewText(R.id.tvNotifyMessage, AppUtils.fromHtml2(message ?: ""))
            builder.setCustomContentView(collapsedView)
            builder.setCustomBigContentView(remoteView)
            builder.setCustomHeadsUpContentView(remoteView)
            builder.setAutoCancel(true)
        } else if (!TextUtils.isEmpty(pushData?.paymentId)) {

            // update intent
            intent = Intent(applicationContext, PaymentDetailsActivity::class.java)
            // The tap and button intents both target PaymentDetailsActivity with the same request
            // code, so they resolve to one PendingIntent. The code comes from the payment id,
            // which keeps different payments apart.
            intent.putExtra("payment_id", pushData?.paymentId)
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)

            // Set button intent
            val buttonPendingIntent = Intent(this, PaymentDetailsActivity::class.java)
            buttonPendingIntent.putExtra("payment_id", pushData?.paymentId)
            val detaiLintent = PendingIntent.getActivity(this, notificationId, buttonPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            // Set views
            val remoteView = RemoteViews(packageName, R.layout.payment_notification)
            val collapsedView = RemoteViews(packageName, R.layout.payment_notification)
            // The payment layout shows the raw message rather than the localized text.
            remoteView.setTextViewText(R.id.tvNotifyMessage, message)
            remoteView.setOnClickPendingIntent(R.id.btnViewTransaction, detaiLintent)

            // Visibility 1 is VISIBILITY_PUBLIC, which shows the full content on the lock screen,
            // and "msg" is the message category.
            builder.setCustomContentView(collapsedView)
                    .setCustomBigContentView(remoteView)
                    .setCustomHeadsUpContentView(remoteView)
                    .setAutoCancel(true)
                    .setVibrate(longArrayOf( 100, 200, 100, 200))
                    .setSound(Uri.parse("android.resource://${applicationContext.packageName}/" + R.raw.alert))
                    .setCategory("msg")
                    .setPriority(NotificationManager.IMPORTANCE_MAX)
                    .setVisibility(1)
        } else if(!TextUtils.isEmpty(pushData?.callId)) {
            // update intent
            intent = Intent(applicationContext, VoiceActivity::class.java)
            // This tap intent has no extras of its own, but the Accept intent below overwrites
            // them.
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)


            // launch call
            val callIntent = Intent(this, VoiceActivity::class.java)
            // Extras are mirrored: the payload's to becomes from and its from becomes to. The
            // hang-up intent below applies the same swap.
            callIntent.putExtra("from", pushData?.to)
            callIntent.putExtra("to", pushData?.from)
            callIntent.putExtra("pictureData", pushData?.callerImage)
            callIntent.putExtra("is_initiator", false)
            callIntent.putExtra("first_name", pushData?.callerName)
            callIntent.putExtra("call_id", pushData?.callId)
            callIntent.putExtra("is_accept_call", true)

            // hang up call
            val hangUpCallIntent = Intent(this, HangUpCallReceiver::class.java)
            hangUpCallIntent.putExtra("from", pushData?.to)
            hangUpCallIntent.putExtra("to", pushData?.from)
            hangUpCallIntent.putExtra("call_id", pushData?.callId)
            // FLAG_ONE_SHOT lets the reject action fire once, and requestCode 124 keeps it apart
            // from the accept intent.
            // FLAG_UPDATE_CURRENT gives this call's extras to an earlier unused one Android hands back.
            val hangUpPendingIntent = PendingIntent.getBroadcast(this, 124, hangUpCallIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
            // Request code 0 with a filter-equal VoiceActivity intent returns the same
            // PendingIntent as the tap target. FLAG_UPDATE_CURRENT gives it these call extras, so
            // tapping the body also opens the call with its details.
            val callPendingIntent = PendingIntent.getActivity(this, 0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            // Set views
            val remoteView = RemoteViews(packageName, R.layout.call_notification)
            // This is the same RemoteViews object, so every setter on remoteView also shapes the
            // collapsed view.
            val collapsedView = remoteView
            remoteView.setTextViewText(R.id.tvCaller, pushData?.callerName)

            if (TextUtils.isEmpty(pushData?.callerImage)) {
                remoteView.setImageViewResource(R.id.ivCaller, R.drawable.ic_profile_green)
            } else {
                // A non-empty image string is parsed as the caller picture URI. Otherwise a
                // bundled profile drawable is shown.
                remoteView.setImageViewUri(R.id.ivCaller, pushData?.callerImage?.let { Uri.parse(it) })
            }

            remoteView.setOnClickPendingIntent(R.id.btnReject, hangUpPendingIntent)
            remoteView.setOnClickPendingIntent(R.id.btnAccept, callPendingIntent)

            // The call notification is ongoing and not auto-cancelled, so the user cannot swipe it
            // away. It stays until code cancels it or the 60-second timeout ends it.
            builder.setCustomContentView(collapsedView)
                    .setCustomBigContentView(remoteView)
                    .setCustomHeadsUpContentView(remoteView)
                    .setAutoCancel(false)
                    .setOngoing(true)

                    .setVibrate(longArrayOf( 100, 200, 100, 200))
                    .setCategory("call")
                    .setTimeoutAfter(60000L)
                    .setPriority(NotificationManager.IMPORTANCE_MAX)
                    .setVisibility(1)
        }

        // Apply title and message to the ui
        builder.setStyle(AppUtils.createBigTextStyle(bigText, title ?: resources.getString(R.string.app_name)))
                .setContentIntent(pendingIntent)

        // Show notification
        notificationManager.notify(notificationId, builder.build())

        // Log out on force-logout code
        if(!TextUtils.isEmpty(message)) {
            // This runs only after the notification is posted, and only an exact match in
            // logoutOnCode acts on it.
            logoutOnCode(message ?: "")
        }
    }

    /**
     * Resolve Message
     * Resolves lokalise keys from firebase responses to ui and returns its string based
     * on established languages on app
     */
    private fun resolveMessage(message: String?): String {

        // Set key
        val key = "push_message_" + message
        // Lookup goes from a Lokalise translation of "push_message_<message>" to a string resource
        // of that name. A null message gives the key "push_message_null".
        var text = ""

        try {
            // resolve text from lokalise
            val json = LokaliseResources(this).translation(key)

            text = json ?: ""

            // empty text message
            if (TextUtils.isEmpty(text)) {

                // Resolve from string
                val resourceId = resources.getIdentifier(key, "string", packageName)
                // getIdentifier returns 0 when no string has that name. A
                // Resources.NotFoundException from this lookup falls back to the raw message, but
                // other exceptions are not caught.
                text = AppUtils.getStringForLocale(this, resourceId)
            }
        } catch (ex: Resources.NotFoundException) {

            // Reset to standard message
            text = message ?: ""
        }

        return text
    }

    /**
     * Parses to target type
     */
    private fun parsePushData(json: String?): PushDataResponse? {
        // The TypeToken resolves to the plain PushDataResponse type. Gson returns null for a null
        // input.
        val gson = Gson()
        val type = object : TypeToken<PushDataResponse>() {}.type
        return gson.fromJson<PushDataResponse>(json, type)
    }

    /**
     * Moves user out of session to login screen
     */
    private fun openLoginScreen() {

        // log-out user
        AppPreferences.factory.getSession(this).clearSession()

        // Launch login screen on a cleared task
        val intent = Intent(this, LoginActivity::class.java)
        IntentIgnoreLambda.invoke(intent)
        // NEW_TASK is needed from a Service context, and CLEAR_TASK with it removes every activity
        // in the task, so Back cannot reach a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent, null)
    }


    /**
     * Logout user session
     * Clears session and redirects user back to login screen
     */
    private fun logoutOnCode(code: String) {
        // Only the exact code string triggers logout. The session is cleared before the login
        // screen starts.
        if (TextUtils.equals(code, "220")) {
            openLoginScreen()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // initialize local broadcaster
        LocalBroadcastManager.getInstance(this)
    }

    /**
     * New Token
     * Triggered when token on fcm changes
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Save for future injections when user session is resolved
        AppPreferences.factory.getSession(this).setDeviceToken(token)
    }
}
