package com.lorrorel.merchant.view

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.lorrorel.merchant.BackendStandIn
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity
import com.lorrorel.merchant.view.ui.activity.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** What the screen tests share: the app started against the backend stand-in, a signed-in merchant, waiting. */
object Screens {

    val app get() = RuntimeEnvironment.getApplication()
    val preferences get() = AppPreferences.getInstance(app)

    /** The stand-in from its seed, Firebase as its provider starts it on a phone, the config the splash loads. */
    fun start() {
        // AndroidX's view model factory and the app's preferences are kept once per process, made with
        // the first Application they saw; Robolectric makes an Application (with empty preferences) per
        // test: this test's view models and preferences get this test's
        for ((type, field) in listOf(ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance",
                AppPreferences::class.java to "instance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        BackendStandIn.start()
        FirebaseApp.initializeApp(app)
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        waitFor { preferences.stripePublicKey.isNotEmpty() }
    }

    /** Signs in as the password screen does and chooses the merchant's account [account]. */
    fun signIn(email: String, password: String, account: Int = 0) {
        val login = ApiClient.getApiService().signUp(ApiClient.buildJsonBody(
            hashMapOf("email" to email, "password" to password))).blockingFirst()
        preferences.saveLoginResponse(login)
        preferences.setMerchantId(login.accounts!![account].id!!)
        preferences.setAccountId(login.accounts!![account].accountId!!)
    }

    /** Runs the main looper until [done] holds (true) or [ms] have passed (false). */
    fun waitFor(ms: Int = 10000, done: () -> Boolean): Boolean {
        repeat(ms / 50) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The screen [from] (or, if null, the application) opened next, once the backend answered. */
    fun next(from: Activity?, ms: Int = 10000): Intent? {
        var intent: Intent? = null
        waitFor(ms) { intent = (from?.let { shadowOf(it) } ?: shadowOf(app)).nextStartedActivity; intent != null }
        return intent
    }

    /** The screen of class [type] that [from] opened next, passing over others (a sign-in that a screen left
     *  running from an earlier test asks for once its session is gone). */
    fun next(from: Activity, type: Class<out Activity>, ms: Int = 10000): Intent? {
        var intent: Intent? = null
        waitFor(ms) { intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; intent != null }
        return intent
    }

    fun <A : Activity> open(from: Activity, type: Class<A>, ms: Int = 10000): A = open(next(from, type, ms))

    inline fun <reified A : Activity> open(from: Activity): A = open(from, A::class.java)

    /** A finger pressed at [from], moved to [to] and lifted, on [view]. */
    fun drag(view: View, from: Point, to: Point) {
        val t = SystemClock.uptimeMillis()
        for ((action, p) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x.toFloat(), p.y.toFloat(), 0))
    }

    /** Picks the day [daysAgo] in the date picker that a tap on [field] opens. */
    fun pickDate(field: View, daysAgo: Int) {
        field.performClick()
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        ShadowLooper.idleMainLooper()
    }

    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> open(intent: Intent?): A =
        Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<A>, intent).setup().get()

    /** The shown view under [view] whose text is [text]. */
    fun find(view: View, text: CharSequence): View? = when {
        view is TextView && view.text.toString() == text.toString() && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** All texts shown under [view], in order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row [i] of [list], scrolled into sight as a user does. */
    fun rowAt(list: RecyclerView, i: Int): View? {
        list.scrollToPosition(i)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(i)?.itemView
    }

    /** The shown view with [text] in [list], its rows scrolled into sight one by one (null if no row has it). */
    fun reveal(list: RecyclerView, text: String): View? = find(list, text)
        ?: (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { rowAt(list, it); find(list, text) }

    private val opened = ArrayList<ActivityController<*>>()

    /** A screen the test opened, to be ended by [close]. */
    fun <A : Activity> keep(screen: ActivityController<A>): ActivityController<A> = screen.also { opened.add(it) }

    /** Stops the kept [screen] as Android stops a screen that another covers. */
    fun cover(screen: Activity) = opened.first { it.get() === screen }.pause().stop()

    /** The screen of class [type] that [from] opened next, opened and kept. */
    fun <A : Activity> kept(from: Activity, type: Class<A>): A = keep(Robolectric.buildActivity(type, next(from, type)).setup()).get()

    /** Posts [body] to the backend stand-in's call `stand-in/`[path]; its answer. */
    fun standIn(path: String, body: String): String {
        val call = URL(ApiClient.baseUrl + "stand-in/" + path).openConnection() as HttpURLConnection
        call.doOutput = true
        call.outputStream.use { it.write(body.toByteArray()) }
        return call.inputStream.bufferedReader().readText()
    }

    /** [screen] rebuilt as Android rebuilds it after a rotation, made once nothing loads. */
    fun <A : FragmentActivity> rotated(screen: ActivityController<A>): A {
        waitFor { screen.get().supportFragmentManager.findFragmentByTag("loading_fragment") == null }
        return screen.recreate().get()
    }

    /** [screen] [rotated], once no dialog is left under [tag] (null if one stays). */
    fun <A : FragmentActivity> rebuilt(screen: ActivityController<A>, tag: String): A? {
        val again = rotated(screen)
        return again.takeIf { waitFor { again.supportFragmentManager.findFragmentByTag(tag) == null } }
    }

    /** The window of the dialog fragment that [activity] shows under [tag], once it shows (null if it never does). */
    fun dialog(activity: FragmentActivity, tag: String): View? {
        var view: View? = null
        waitFor { view = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.window?.decorView; view != null }
        return view
    }

    /** Waits for [text] under [root] and taps it (the first view around it that takes taps). */
    fun tap(root: View, text: String) {
        var view: View? = null
        waitFor { view = find(root, text); view != null }
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        view!!.performClick()
    }

    /** The ride host as a user opens it with the phone at the bakery: the app started signed in (the splash loads
     *  the config, then Home), Home's Rides card and the Car of the services dialog it opens. */
    fun openRide(): MainDrawerActivity {
        atTheBakery()
        shadowOf(app).clearNextStartedActivities()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val home = kept(splash, HomeActivity::class.java)
        waitFor { (app as LorroRelApplication).lastLocation != null }
        tap(home.binding.recyclerSecond, "Rides")
        tap(dialog(home, "pop_up_services")!!, "Car")
        return kept(home, MainDrawerActivity::class.java)
    }

    /** The phone located at the bakery, with the location permission granted. */
    fun atTheBakery() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).run {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 48.8529; longitude = 2.3325; time = System.currentTimeMillis(); accuracy = 5f })
        }
    }

    /** Ends the kept screens, last opened first, so their polls stop, and the session, before the next test. */
    fun close() {
        try {
            opened.reversed().forEach { it.pause().stop().destroy() }
        } finally {  // a screen that fails to end leaves none behind for the next test
            opened.clear()
            preferences.clearSession()
        }
    }
}
