package com.lorrorel.merchant.view

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorrorel.merchant.R
import com.lorrorel.merchant.dialog.NewOrderDialog
import com.lorrorel.merchant.view.customeview.AlertDialogFragment
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.OrderDetailsActivity
import android.os.Vibrator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.animation.ValueAnimator

/** What the backend raises on the realtime socket while Home is open: new orders and alert pop-ups. */
@RunWith(RobolectricTestRunner::class)
class AlertTest {

    /**
     * Built once per test in openHome; every wait below finds dialogs in its fragment manager.
     */
    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        // animations off, as a phone can have them: Robolectric runs an animation's whole length at once,
        // so the new-order alert's 2-minute progress bar would take its countdown to the end too
        ValueAnimator.setDurationScale(0f)
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** A stand-in call (what the backend's other side does), made once Home's socket is connected. */
    private fun standIn(path: String, json: String): JsonObject {
        // Overwritten on each try; only the last answer, the one that reported sent or success as
        // true, is returned.
        var answer = JsonObject()
        Screens.waitFor {
            answer = JsonParser.parseString(Screens.standIn(path, json)).asJsonObject
            (answer.get("sent") ?: answer.get("success")).asBoolean
        }
        return answer
    }

    private val user get() = Screens.preferences.merchantUserId

    private fun alertAnswer(id: String): Boolean? {
        var result: Boolean? = null
        Screens.waitFor {
            val alert = standIn("alerts", """{"merchant_user_id":"$user"}""").getAsJsonArray("alerts")
                .map { it.asJsonObject }.single { it.get("id").asString == id }
            // A JSON null result means no answer yet; takeUnless turns it into a Kotlin null so
            // the wait keeps polling.
            result = alert.get("result").takeUnless { it.isJsonNull }?.asBoolean
            result != null
        }
        return result
    }

    @Test
    fun aNewOrderOnTheSocketShowsTheAlertAndViewOrderOpensIt() {
        val order = standIn("new_order", """{"merchant_user_id":"$user","customer_id":"cu-omar",
            "lines":[["p-sourdough",1],["p-coffee",2]],"address":"7 Harbour Lane","delivery_minutes":30}""")
        assertTrue(Screens.waitFor { home.supportFragmentManager.findFragmentByTag("dialog_new_order") != null })
        val alert = home.supportFragmentManager.findFragmentByTag("dialog_new_order") as NewOrderDialog
        assertTrue(Screens.texts(alert.requireView()).contains("7 Harbour Lane"))
        alert.requireView().findViewById<View>(R.id.btnViewOrder).performClick()
        // The View Order click starts OrderDetailsActivity from Home, and that started intent is
        // used to build the details screen.
        val details = Screens.open<OrderDetailsActivity>(Screens.next(home))
        assertEquals(order.get("order_id").asString, details.intent.getStringExtra("order_id"))
        assertTrue(Screens.waitFor { details.supportFragmentManager.findFragmentByTag("dialog_accept_order") != null })
    }

    @Test
    fun onlyANewOrderRaisesTheAlertWhichBuzzesCountsDownAndClosesWhenTheTimeToAnswerIsOver() {
        // An ORDER event with another action goes out first; the count below checks that it raised
        // no alert of its own.
        standIn("emit", """{"merchant_user_id":"$user","event":{"event":"ORDER","action":"cancelled","order_id":"o-1001"}}""")
        standIn("new_order", """{"merchant_user_id":"$user","customer_id":"cu-sara","lines":[["p-rye",1]],"address":"2 Mill Road"}""")
        assertTrue(Screens.waitFor { home.supportFragmentManager.findFragmentByTag("dialog_new_order") != null })
        val alert = home.supportFragmentManager.findFragmentByTag("dialog_new_order") as NewOrderDialog
        assertEquals(1, home.supportFragmentManager.fragments.count { it is NewOrderDialog })
        val timer = alert.requireView().findViewById<TextView>(R.id.tvTimer)
        val left = timer.text.toString()
        assertTrue(Screens.texts(alert.requireView()).contains("2 Mill Road"))
        // Either value is accepted, since a second may tick between the dialog showing and the
        // text being read.
        assertTrue(left, left in listOf("00:02:00", "00:01:59"))
        // Advancing one second lets the vibration start and the countdown tick; the later text
        // then sorts lower as a string, as "00:01:59" < "00:02:00".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The new-order vibration: a 0 ms wait, then 200 ms on, 100 ms off, 200 ms on.
        assertArrayEquals(longArrayOf(0, 200, 100, 200), shadowOf(home.getSystemService(Vibrator::class.java)).pattern)
        assertTrue(timer.text.toString() < left)
        // Two more minutes take the countdown past its end, and the dialog must have removed
        // itself by then.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        assertNull(home.supportFragmentManager.findFragmentByTag("dialog_new_order"))
    }

    @Test
    fun anAlertPopsUpAndItsAnswerReachesTheBackend() {
        val id = standIn("alert", """{"merchant_user_id":"$user","action":"confirm",
            "content":{"title":"Open on Sunday?","body":"Tell us if you open this Sunday"}}""").get("id").asString
        assertTrue(Screens.waitFor { home.supportFragmentManager.findFragmentByTag("lorrorel_alert_dialog") != null })
        val alert = home.supportFragmentManager.findFragmentByTag("lorrorel_alert_dialog") as AlertDialogFragment
        assertTrue(Screens.texts(alert.requireView()).containsAll(listOf("Open on Sunday?", "Tell us if you open this Sunday")))
        alert.requireView().findViewById<View>(R.id.btnYes).performClick()
        assertEquals(true, alertAnswer(id))
    }

    @Test
    fun anAlertShowsOnlyWhatItsActionAsksForClosesAndAnsweringNoSendsFalse() {
        // Waits for the alert fragment and returns it, or null if it never showed; the wait's
        // result is ignored, so the caller's !! is what fails.
        fun shown(): AlertDialogFragment? {
            Screens.waitFor { home.supportFragmentManager.findFragmentByTag("lorrorel_alert_dialog") != null }
            return home.supportFragmentManager.findFragmentByTag("lorrorel_alert_dialog") as AlertDialogFragment?
        }
        standIn("alert", """{"merchant_user_id":"$user","action":"display","content":{"title":"Welcome","body":"Hello"}}""")
        val display = shown()!!
        // A display alert shows only its title and body texts.
        assertEquals(listOf("Welcome", "Hello"), Screens.texts(display.requireView()))
        display.requireView().findViewById<View>(R.id.ivClose).performClick()
        // The next alert uses the same tag, so the first must be gone before waiting for the
        // second.
        assertTrue(Screens.waitFor { home.supportFragmentManager.findFragmentByTag("lorrorel_alert_dialog") == null })
        val id = standIn("alert", """{"merchant_user_id":"$user","action":"confirm","content":{"title":"Extend hours?"}}""").get("id").asString
        shown()!!.requireView().findViewById<View>(R.id.btnNo).performClick()
        assertEquals(false, alertAnswer(id))
    }

    @Test
    fun anAlertThatOnlyVibratesBuzzes() {
        standIn("alert", """{"merchant_user_id":"$user","action":"display",
            "content":{"title":"Rush hour","sound":{"vibrate":true,"pattern":[0,300]}}}""")
        assertTrue(Screens.waitFor { home.supportFragmentManager.findFragmentByTag("lorrorel_alert_dialog") != null })
        // After a second of looper time, the alert's own pattern must be the one the vibrator
        // received.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertArrayEquals(longArrayOf(0, 300), shadowOf(home.getSystemService(Vibrator::class.java)).pattern)
    }
}
