/*
 * Feeds data messages to the app's push service as Firebase would, then checks the notifications
 * it posts and the screens they open. push builds the service and calls onMessageReceived
 * directly. The notification manager's shadow exposes what was posted, and opens reads the last
 * intent saved in a notification's PendingIntent. signIn turns animations off and drains the
 * activities the sign-in started, so Screens.next in a test sees only what the push started.
 */
package com.lorrorel.merchant.view

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.services.FcmMessagingService
import com.lorrorel.merchant.dialog.NewOrderDialog
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.NotificationDetailsActivity
import com.lorrorel.merchant.view.ui.activity.OrderDetailsActivity
import com.lorrorel.merchant.view.ui.activity.PaymentDetailsActivity
import com.lorrorel.merchant.view.ui.activity.VoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import android.animation.ValueAnimator
import java.util.concurrent.TimeUnit

/** Pushes as Firebase hands them to the app's push service: one notification per type, each opening its screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app get() = Screens.app
    /**
     * Getters, so each access reads the current test's app and its notification shadow.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun signIn() {
        ValueAnimator.setDurationScale(0f) // animations off (see AlertTest)
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        // The loop body is empty; each check of the condition removes one started intent until
        // none is left.
        while (shadowOf(app).nextStartedActivity != null) Unit // what the start opened
    }

    /** A data message with [data], delivered to the push service as Firebase does. */
    private fun push(vararg data: Pair<String, String>): FcmMessagingService =
        Robolectric.buildService(FcmMessagingService::class.java).create().get().apply {
            // Only the data map is set, so every push here is a data message with no notification
            // payload.
            onMessageReceived(RemoteMessage.Builder("lorrorel@fcm.test").setData(mapOf(*data)).build())
        }

    /** The screen [intent] opens (on top of its parents, for a notification that starts a stack). */
    private fun opens(intent: PendingIntent): Intent = shadowOf(intent).savedIntents.last()

    @Test
    fun aNewOrderPushShowsTheCountdownNotificationAndViewOrderOpensTheOrder() {
        // Message 250 is the new-order push in these tests. Its notification is posted under the
        // id 963848465, which the order-update case below checks too.
        push("message" to "250", "priority" to "1",
            "push_data" to """{"order_id":"o-1001","address":"12 Palm Street","delivery_time":"12:40"}""")
        val notification = notifications.getNotification(963848465)!!
        // heads-up: the message and the time left to answer, after which it goes
        val seconds = Screens.preferences.getResponseOrderTime()
        // The timeout comes from the stored response time in seconds; for example, 30 gives 30000
        // ms.
        assertEquals(TimeUnit.SECONDS.toMillis(seconds.toLong()), notification.timeoutAfter)
        // apply inflates the RemoteViews into a real view, so its texts and buttons can be
        // checked.
        val view = notification.headsUpContentView.apply(app, FrameLayout(app))
        assertEquals("You have a new order", view.findViewById<TextView>(R.id.tvNotifyMessage).text.toString())
        assertTrue(view.findViewById<Chronometer>(R.id.cmTimer).isCountDown)
        // its button opens Home with the order, which shows the full-screen alert
        view.findViewById<View>(R.id.btnViewOrder).performClick()
        // next is given no screen, because the notification's button starts Home from outside any
        // activity.
        val home = Screens.open<HomeActivity>(Screens.next(null))
        // One second of looper time lets Home handle the order and show its alert.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val alert = home.supportFragmentManager.findFragmentByTag("dialog_new_order") as NewOrderDialog
        assertTrue(Screens.texts(alert.requireView()).containsAll(listOf("12 Palm Street", "12:40")))
        // "View order": the order's detail, from the backend
        alert.requireView().findViewById<View>(R.id.btnViewOrder).performClick()
        val details = Screens.open<OrderDetailsActivity>(Screens.next(home))
        assertEquals("o-1001", details.intent.getStringExtra("order_id"))
        // The detail screen loads the order and then offers the dialog tagged dialog_accept_order.
        assertTrue(Screens.waitFor { details.supportFragmentManager.findFragmentByTag("dialog_accept_order") != null })
    }

    @Test
    fun eachPushTypeOpensItsScreen() {
        fun opened(notifyId: Int?, vararg data: Pair<String, String>): Intent {
            // Cancelling first means single() sees only this push's notification. The id is
            // checked only where a case gives one.
            app.getSystemService(NotificationManager::class.java).cancelAll()
            push(*data)
            val notification: Notification = notifications.allNotifications.single()
            notifyId?.let { assertEquals(notification, notifications.getNotification(it)) }
            return opens(notification.contentIntent)
        }
        // A reply push opens Home with a custom action and the ticket id extra, rather than a
        // screen of its own.
        opened(null, "message" to "A reply", "push_data" to """{"ticket_id":"t-7","title":"Your ticket"}""").run {
            assertEquals(HomeActivity::class.java.name, component!!.className)
            assertEquals("com.lorrorel.merchant.ZENDESK_REPLY", action)
            assertEquals("t-7", getStringExtra("zendesk_ticket_id"))
        }
        opened(null, "message" to "News", "push_data" to """{"push_id":"n-3"}""").run {
            assertEquals(NotificationDetailsActivity::class.java.name, component!!.className)
            assertEquals("n-3", getStringExtra("push_id"))
        }
        // Order updates use the same notification id as the new-order push above.
        opened(963848465, "message" to "Order update", "push_data" to """{"order_id":"o-1002"}""").run {
            assertEquals(OrderDetailsActivity::class.java.name, component!!.className)
            assertEquals("o-1002", getStringExtra("order_id"))
        }
        opened(4512, "message" to "Paid", "push_data" to """{"payment_id":"pay-4512"}""").run {
            assertEquals(PaymentDetailsActivity::class.java.name, component!!.className)
            assertEquals("pay-4512", getStringExtra("payment_id"))
        }
        // A call push opens the voice screen with the call's id.
        opened(178347, "message" to "Call", "push_data" to """{"call_id":"c-9","from":"d-1","to":"mu-amina","caller_name":"Kofi"}""").run {
            assertEquals(VoiceActivity::class.java.name, component!!.className)
            assertEquals("c-9", getStringExtra("call_id"))
        }
    }

    @Test
    fun aLogoutPushSignsOutToLogin() {
        // Message 220 starts Login from outside any screen and empties the stored session token.
        push("message" to "220")
        val login = Screens.next(null)!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("", Screens.preferences.sessionToken)
    }

    @Test
    fun aNewTokenIsStored() {
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        // The token handed to onNewToken is kept as the device token.
        assertEquals("fcm-token-1", Screens.preferences.deviceToken)
    }

    @Test
    fun theChannelFollowsTheSoundThePriorityOrTheCallAndEachExists() {
        fun channel(vararg data: Pair<String, String>): String {
            app.getSystemService(NotificationManager::class.java).cancelAll()
            push(*data)
            return notifications.allNotifications.single().channelId
        }
        // As the cases show, a sound picks its channel, no hint gives normal, and priority 2 gives
        // high. An explicit channel_id wins over its sound, and a call goes to call even with a
        // sound.
        assertEquals("alert", channel("message" to "x", "push_data" to """{"push_id":"n-1","sound":"alert"}"""))
        assertEquals("normal", channel("message" to "x", "push_data" to """{"push_id":"n-2"}"""))
        assertEquals("high", channel("message" to "x", "priority" to "2", "push_data" to """{"push_id":"n-3"}"""))
        assertEquals("orders", channel("message" to "x", "push_data" to """{"push_id":"n-4","channel_id":"orders","sound":"beep"}"""))
        assertEquals("call", channel("message" to "x", "push_data" to """{"call_id":"c-1","sound":"beep"}"""))
        // The channels checked to exist are these four; orders is not among them.
        for (id in listOf("alert", "normal", "high", "call")) {
            assertTrue(id, notifications.notificationChannels.any { (it as android.app.NotificationChannel).id == id })
        }
    }

    @Test
    fun withOverlaysAllowedANewOrderPushOpensHomeAtOnceAndALaterOneReplacesItsNotification() {
        // With overlay permission, a new order starts Home at once with the ORDER action. A second
        // order reuses the notification, so only one remains.
        ShadowSettings.setCanDrawOverlays(true)
        push("message" to "250", "push_data" to """{"order_id":"o-1001","address":"12 Palm Street","delivery_time":"12:40"}""")
        val home = Screens.next(null)!!
        assertEquals("com.lorrorel.merchant.ORDER", home.action)
        assertEquals("o-1001", home.getStringExtra("order_id"))
        push("message" to "250", "push_data" to """{"order_id":"o-1002","address":"3 Hill Road","delivery_time":"13:10"}""")
        assertEquals(1, notifications.allNotifications.size)
    }
}
