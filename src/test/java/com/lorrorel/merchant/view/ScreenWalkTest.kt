/*
 * Walks the app by touch from its launch intent to Home, through sign-in, a forgotten password,
 * the OTP and a new password. From Home it reaches the wallet history, an order, the ride host,
 * and then Settings and a logout through the drawer. Each step goes through touch(), which fails
 * unless the control has a size and lies wholly inside its root view, then sends a down and an up
 * event to the root at the control's centre. opens() builds each screen that a touch started with
 * Screens.kept, so end() ends it.
 */
package com.lorrorel.merchant.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.view.ui.activity.CreatePasswordActivity
import com.lorrorel.merchant.view.ui.activity.CurrentOrdersActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity
import com.lorrorel.merchant.view.ui.activity.OrderDetailsActivity
import com.lorrorel.merchant.view.ui.activity.OtpActivity
import com.lorrorel.merchant.view.ui.activity.PasswordActivity
import com.lorrorel.merchant.view.ui.activity.SettingsActivity
import com.lorrorel.merchant.view.ui.activity.WalletHistoryActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app walked from its start by touch on a phone of 360 by 740 dp: each control a step touches has a size,
 *  lies on the screen and takes the touch, so the screen it leads to opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    /**
     * There is no setup method: the test calls Screens.start itself because it begins signed out.
     */
    @After
    fun end() = Screens.close()

    /** Lets the main looper's time run, so animations end and the screen is laid out. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The shown view under [root] with [text], once it shows. */
    private fun shown(root: View, text: String): View {
        var view: View? = null
        // Each round runs 500 ms of main looper time before looking, for up to the 10 s of
        // Screens.waitFor.
        Screens.waitFor { settle(); view = Screens.find(root, text); view != null }
        // Fails with the missing text named instead of returning null.
        return view ?: throw AssertionError("\"$text\" is not shown")
    }

    /** A finger on the middle of [view] where its window shows it; [view] must have a size and lie on the screen. */
    private fun touch(view: View) {
        // Pending layout runs first, so the position and size read next are current.
        settle()
        val root = view.rootView
        // These are window coordinates, the same frame as the events sent to the root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Names the control in failure messages: its text, else its id's entry name, else its
        // class.
        val name = (view as? android.widget.TextView)?.text
                ?: if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
        assertTrue("$name is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
        // For example, a 100 px wide view at x 300 in a 360 px wide root fails, since 300 + 100 >
        // 360.
        assertTrue("$name lies off the screen at ${at.toList()}", at[0] >= 0 && at[1] >= 0
                && at[0] + view.width <= root.width && at[1] + view.height <= root.height)
        // The centre: a view at x 20 with width 100 gives 70.0.
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        // The events go to the root, not to view, so a view covering it takes the touch and the
        // screen expected next does not open.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // the frames a phone draws meanwhile, which move what slides (the drawer)
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // Twenty rounds of 25 ms, 500 ms in all, each drawn onto a bitmap the size of the root.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            root.draw(canvas)
        }
    }

    private fun touch(root: View, text: String) = touch(shown(root, text))

    private fun <A : Activity> opens(from: Activity, type: Class<A>): A = Screens.kept(from, type).also { settle() }

    @Test
    fun aNewPasswordThenHomesCardsWalletAndDrawerAreReachedByTouch() {
        Screens.start()
        // With no session, the launch leads to Login.
        Screens.preferences.clearSession()
        Screens.atTheBakery()
        val launch = Screens.app.packageManager.getLaunchIntentForPackage(Screens.app.packageName)
        // The launch activity is built from the intent, then Login once it has been started.
        val login = opens(Screens.open(launch), LoginActivity::class.java)
        login.binding.searchInput.setText("amina@")
        touch(login.binding.clearIcon)
        assertTrue(login.binding.searchInput.text.isNullOrEmpty())
        login.binding.searchInput.setText("amina@bakery.test")
        touch(login.binding.confirmButton)
        val password = opens(login, PasswordActivity::class.java)
        touch(password.binding.tvForgetPassword)
        val otp = opens(password, OtpActivity::class.java)
        // The code comes from the merchant in the OTP screen's intent; setting the pin opens the
        // next screen without a touch.
        otp.binding.pinView.setText(otp.intent.getParcelableExtra<Merchant>("merchant")!!.verificationCode!!)
        val create = opens(otp, CreatePasswordActivity::class.java)
        create.binding.etPassword.setText("Bread2025")
        create.binding.etConfirmPassword.setText("Bread2025")
        touch(create.binding.mSubmitButton)
        val home = opens(create, HomeActivity::class.java)
        // If Screens.dialog finds no location permission dialog during its wait, it returns null
        // and this step is skipped.
        Screens.dialog(home, "dialog_alert_location_permission")?.let { touch(it, home.getString(R.string.btn_allow_location)) }

        touch(home.binding.ivHistory)
        opens(home, WalletHistoryActivity::class.java)

        touch(home.window.decorView, "Orders")
        val orders = opens(home, CurrentOrdersActivity::class.java)
        touch(orders.window.decorView, "1003")
        opens(orders, OrderDetailsActivity::class.java)

        // Waits for the app's last location before touching Rides, as Screens.openRide does.
        Screens.waitFor { (Screens.app as LorroRelApplication).lastLocation != null }
        touch(home.window.decorView, "Rides")
        touch(Screens.dialog(home, "pop_up_services")!!, "Car")
        opens(home, MainDrawerActivity::class.java)

        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        // Touches the first toolbar child with a click listener; the frames drawn in touch let
        // what it slides in settle before Settings is looked for.
        touch((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.hasOnClickListeners() })
        touch(home.window.decorView, home.getString(R.string.home_settings))
        val settings = opens(home, SettingsActivity::class.java)
        touch(settings.window.decorView, settings.getString(R.string.text_logout))
        touch(Screens.dialog(settings, "pop_up_logout")!!, settings.getString(R.string.text_yes_logout))
        opens(settings, LoginActivity::class.java)
    }
}
