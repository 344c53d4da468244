/*
 * Drives the signed-in Home screen under Robolectric and follows each route out of it: cards, deep
 * links, the drawer, Settings, notifications, support and the version footer. Every test signs in
 * first through the shared Screens helper, then builds Home with home(), which waits until both
 * the balance and the service cards have arrived. The private helpers lay lists out on a fixed
 * 1080 by 6000 surface, find views by their text even when they are not shown, and click the
 * nearest ancestor that has a listener. That is how taps reach rows inside RecyclerViews and the
 * drawer. Activities that a screen starts are read back with Screens.next and opened with
 * Screens.open.
 */
package com.lorrorel.merchant.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.ChangeLanguageActivity
import com.lorrorel.merchant.view.ui.activity.CourierHomeActivity
import com.lorrorel.merchant.view.ui.activity.CurrentOrdersActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.NotificationCenterActivity
import com.lorrorel.merchant.view.ui.activity.NotificationDetailsActivity
import com.lorrorel.merchant.view.ui.activity.NotificationSettingsActivity
import com.lorrorel.merchant.view.ui.activity.PaymentHomeActivity
import com.lorrorel.merchant.view.ui.activity.ProfileActivity
import com.lorrorel.merchant.view.ui.activity.SettingsActivity
import com.lorrorel.merchant.view.ui.activity.SplashScreenActivity
import com.lorrorel.merchant.view.ui.activity.TermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

/** The home dashboard and what a user reaches from it: cards and links, the drawer, Settings, notifications. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Read through a getter on every access, so each use sees Screens' current preferences object
     * rather than one captured when the test class was built.
     */
    private val preferences get() = Screens.preferences
    /**
     * Set by home(); tests that cycle Home's lifecycle or recreate it after calling home() go
     * through this controller.
     */
    private lateinit var controller: ActivityController<HomeActivity>

    @Before
    fun signIn() {
        // Runs before each test, so every test opens Home with a session already stored.
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /** Home once the backend gave the balance and the service cards. */
    private fun home(): HomeActivity {
        // setup() takes Home through create, start and resume before the waits below.
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Both the balance text and a Payments card must appear, so tests do not read the screen
        // before both backend answers have arrived. The result of waitFor is ignored here, so a
        // timeout surfaces only in the later assertions.
        Screens.waitFor { home.binding.textLabel.text.contains("150") && cards(home).contains("Payments") }
        return home
    }

    /**
     * Lays the card list out first, so rows the RecyclerView had not yet bound are included in the
     * texts.
     */
    private fun cards(home: HomeActivity) = Screens.texts(layOut(home.binding.recyclerSecond))

    private fun drawer(home: HomeActivity): HomeActivity {
        // Opens the navigation drawer from the start edge without animation.
        home.binding.drawer.openDrawer(GravityCompat.START, false)
        // The condition never holds, so this only pauses for the wait's limit of 200 before the
        // drawer's rows are laid out.
        Screens.waitFor(200) { false }
        layOut(home.binding.recyclerMain)
        return home
    }

    /** Lays [list] out on a tall screen, so that all its rows are there to read and tap. */
    private fun layOut(list: RecyclerView): RecyclerView {
        // EXACTLY specs force a 1080 by 6000 size whatever the list's layout params, so the
        // adapter binds every row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list
    }

    /** Taps [view] or, for a text, the first clickable view around the shown text. */
    private fun tap(view: View?) {
        var v = view
        // Climbs from the view through its parents until one has a click listener, so tapping a
        // text inside a row taps the row.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        // If no ancestor has a listener, v ends as null and the !! throws, failing the test at the
        // tap.
        v!!.performClick()
    }

    /**
     * Tries Screens.find first. Only when that returns null is the tree searched with inDrawer,
     * after root is laid out if it is a RecyclerView so that its rows exist.
     */
    private fun tap(root: View, text: String) =
        tap(Screens.find(root, text) ?: inDrawer(if (root is RecyclerView) layOut(root) else root, text))

    /** The view with [text] under [root], shown or not (the drawer's rows until it has been laid out open). */
    private fun inDrawer(root: View, text: String): View? = when {
        // Matches the full text exactly and does not check visibility.
        root is TextView && root.text.toString() == text -> root
        // Searches depth-first over the children in index order; the first match wins.
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { inDrawer(root.getChildAt(it), text) }
        else -> null
    }
    /**
     * Starts from the activity's decor view, so any text in its window can be tapped.
     */
    private fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /**
     * Collects every TextView's text depth-first, including subclasses such as buttons and edit
     * fields, and including hidden views.
     */
    private fun allTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * If the badge view is absent, the ?. call gives null and toString turns it into the string
     * null, so equality checks fail rather than throw.
     */
    private fun badge(home: HomeActivity) = home.findViewById<TextView>(R.id.cart_badge)?.text.toString()

    @Test
    fun theLocationDisclosureStillClosesAfterTheAppWasAway() {
        val home = home()
        // The tag under which Home shows its location disclosure dialog at start.
        val tag = "dialog_alert_location_permission"
        assertTrue(Screens.dialog(home, tag) != null)
        // Sends Home to the background with its state saved, then brings it back without
        // recreating it; the same home instance is tapped afterwards.
        controller.pause().stop().saveInstanceState(Bundle()).restart().start().resume()
        Screens.tap(Screens.dialog(home, tag)!!, home.getString(R.string.btn_allow_location))
        // Passes only if the fragment is removed after the allow button is tapped.
        assertTrue(Screens.waitFor { home.supportFragmentManager.findFragmentByTag(tag) == null })
    }

    @Test
    fun theLocationDisclosureRebuiltByARotationStillAsksForThePermission() {
        home()
        // recreate() builds a new Home instance from saved state, and the dialog is looked up on
        // that new instance.
        val again = controller.recreate().get()
        Screens.tap(Screens.dialog(again, "dialog_alert_location_permission")!!, again.getString(R.string.btn_allow_location))
        // Robolectric records the last permission request; the == true turns a missing request
        // into false.
        assertTrue(shadowOf(again).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true)
    }

    @Test
    fun homeShowsTheBalanceTheUnreadCountTheCardsAndTheDrawer() {
        val home = home()
        // The backend's balance of 150, formatted with a space and the euro sign.
        assertEquals("150 €", home.binding.textLabel.text.toString())
        // The unread count shown on the badge.
        assertEquals("10", badge(home))
        // the enabled services of the account, in the backend's order; the disabled courier service has no card
        assertEquals(listOf("Orders", "Payments", "Rides", "Car", "Merchant guide"), cards(home).filter { it.length > 2 })
        // drawer() opens and lays out the menu; its texts are then read whether shown or not.
        val drawer = drawer(home).binding.recyclerMain
        val labels = listOf(R.string.text_wallet, R.string.menu_orders, R.string.menu_products, R.string.text_support, R.string.home_settings)
        assertTrue(allTexts(drawer).containsAll(labels.map { home.getString(it) }))
        // There is no courier entry, in line with the disabled courier service.
        assertFalse(allTexts(drawer).contains(home.getString(R.string.title_courier_orders)))
    }

    @Test
    fun cardLinksOpenTheirScreensADisabledServiceIsRefusedAndOtherLinksLeaveTheApp() {
        val home = home()
        // Each card tap starts an activity; Screens.next returns the intent Home started for that
        // class.
        tap(home.binding.recyclerSecond, "Orders")
        assertTrue(Screens.next(home, CurrentOrdersActivity::class.java) != null)
        tap(home.binding.recyclerSecond, "Payments")
        assertTrue(Screens.next(home, PaymentHomeActivity::class.java) != null)
        // a pushed link to the courier service, which is not enabled for this shop
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lorrorel://merchant?page=courier")))
        // Waits up to 1000 for a courier screen, and none may start.
        assertNull(Screens.next(home, CourierHomeActivity::class.java, 1000))
        // The refusal is posted on the base view model as a message whose text must be the
        // not-enabled error.
        assertEquals(home.getString(R.string.error_merchant_service_not_enabled), home.baseViewModel.messages.value!!.peek().msg)
        // Laid out again before the search so that the guide card's row exists.
        tap(layOut(home.binding.recyclerSecond), "Merchant guide")
        // Pulls started intents one by one until one has no component, which is an implicit intent
        // for another app. If Screens.next returns null first, the sequence ends and first throws.
        val outside = generateSequence { Screens.next(home) }.first { it.component == null }
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://guide.merchant.test/start?app_type=12", outside.dataString)
    }

    @Test
    fun theProfileShowsTheShopAndItsOpeningHours() {
        val home = drawer(home())
        // The first drawer row is the profile header.
        tap(home.binding.recyclerMain.getChildAt(0))
        val profile = Screens.open<ProfileActivity>(home)
        val texts = Screens.texts(profile.window.decorView)
        assertTrue(texts.containsAll(listOf("Amina Bakery", "Amina Diallo", "12 rue du Four, Paris", "Paris,France")))
        // A day with two ranges shows them on separate lines of one text.
        assertTrue(texts.containsAll(listOf("Monday", "07:00 - 13:00\n15:30 - 19:00", "Saturday", "08:00 - 12:00")))
    }

    /**
     * The shared path to Settings (Home, then the drawer, then the settings row), with a fresh
     * Home each time.
     */
    private fun settings(): SettingsActivity {
        val home = drawer(home())
        tap(home.binding.recyclerMain, home.getString(R.string.home_settings))
        return Screens.open(home, SettingsActivity::class.java)
    }

    @Test
    fun settingsShowTheMerchantTheLanguageAndTheirEntries() {
        // Texts of the whole Settings window, shown or not.
        val texts = Screens.texts(settings().window.decorView)
        assertTrue(texts.containsAll(listOf("Amina Bakery", "amina@bakery.test", "Français", "Favourite locations", "Notifications and alerts", "Log out")))
    }

    @Test
    fun changingTheLanguageRestartsThroughTheSplashAndTheWordsFollow() {
        // Starts from English so that the switch to French is a real change.
        preferences.setLanguage("en")
        val settings = settings()
        tap(settings.binding.llChangeLanguage)
        val language = Screens.open<ChangeLanguageActivity>(settings)
        tap(language, "Français")
        // Validating stores the choice at once, and this is checked before any restart.
        language.binding.btnValidate.performClick()
        assertEquals("fr", preferences.language)
        val splash = Screens.next(language, SplashScreenActivity::class.java)!!
        // The splash must clear the task, so no screen in the old language stays behind.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The splash is opened from its intent, then Home from the intent the splash started.
        val home = Screens.open<HomeActivity>(Screens.open<SplashScreenActivity>(splash))
        // The drawer's settings label is now in French.
        assertTrue(Screens.waitFor { Screens.texts(drawer(home).binding.recyclerMain).contains("Paramètres") })
    }

    @Test
    fun aNotificationSoundSwitchPersists() {
        val settings = settings()
        tap(settings, "Notifications and alerts")
        // Kept so the notification settings can be opened twice from one intent.
        val intent = Screens.next(settings, NotificationSettingsActivity::class.java)
        val sound = Screens.open<NotificationSettingsActivity>(intent)
        // Whatever the stored state is, the click must flip it.
        val was = sound.binding.switchPushNotificationSound.isChecked
        sound.binding.switchPushNotificationSound.performClick()
        assertEquals(!was, preferences.isPushNotificationSoundOn)
        // A second screen from the same intent reads the value back, so the switch state must be
        // stored and not just shown.
        assertEquals(!was, Screens.open<NotificationSettingsActivity>(intent).binding.switchPushNotificationSound.isChecked)
    }

    private fun notificationCentre(home: HomeActivity): NotificationCenterActivity {
        // tap walks up from the badge to the first view with a click listener.
        tap(home.findViewById<View>(R.id.cart_badge))
        return Screens.open(home, NotificationCenterActivity::class.java)
    }

    @Test
    fun theNotificationCentreLoadsPageAfterPage() {
        val centre = notificationCentre(home())
        val list = centre.binding.notificationList
        // The first page holds 8 notifications.
        assertTrue(Screens.waitFor { list.adapter!!.itemCount == 8 })
        // Scrolling to the last loaded index, 7, brings the next page; a count of 12 means 4 more
        // arrived.
        list.smoothScrollToPosition(7)
        assertTrue(Screens.waitFor { list.adapter!!.itemCount == 12 })
    }

    @Test
    fun openingANotificationShowsItAndTheUnreadCountFalls() {
        val home = home()
        val centre = notificationCentre(home)
        // Waits for a first page of rows; this wait is not asserted.
        Screens.waitFor { centre.binding.notificationList.adapter!!.itemCount > 0 }
        tap(centre, "Your weekly payout was sent to your bank account.")
        val detail = Screens.open<NotificationDetailsActivity>(centre)
        assertEquals("Your weekly payout was sent to your bank account.", detail.binding.tvSubtitle.text.toString())
        assertTrue(Screens.waitFor { detail.binding.ivNImage.visibility == View.VISIBLE })
        // Home is brought back to the front, after which the unread count must fall from 10 to 9.
        controller.pause().stop().restart().start().resume()
        assertTrue(Screens.waitFor { badge(home) == "9" })
    }

    @Test
    fun supportOpensTheHelpCentresArticlesAndARequestIsFiledAsTheSignedInMerchant() {
        val home = drawer(home())
        tap(home.binding.recyclerMain, home.getString(R.string.text_support))
        // The help centre is an activity from the Zendesk Support SDK.
        val help = Screens.open<HelpCenterActivity>(home)
        assertTrue(Screens.waitFor { Screens.find(help.window.decorView, "When is my wallet credited?") != null })
        // Articles for another audience must not be listed.
        assertNull(Screens.find(help.window.decorView, "Driver guidelines"))
        tap(help, "Contact us")
        val request = Screens.open<RequestActivity>(help)
        // The tags on the request intent are Merchant, then the stored country name and city name,
        // in that order.
        assertEquals(listOf("Merchant", preferences.countryName, preferences.cityName), request.intent.getStringArrayExtra("tags")!!.toList())
        // Typed straight into the field, without key events.
        request.findViewById<TextView>(android.R.id.edit).text = "My last payout is missing"
        tap(request, "Send")
        // the JWT identity Home set (the session token) names the merchant who asks
        assertTrue(Screens.waitFor { Screens.find(request.window.decorView, "Request #1 sent by amina@bakery.test") != null })
    }

    @Test
    fun theFooterShowsTheVersionAndLegalOpensTheTerms() {
        val home = drawer(home())
        // The footer shows the installed version name when no newer version has been flagged.
        assertEquals("1.5.2", home.binding.layoutAppVersion.tvVersion.text.toString())
        tap(home.binding.layoutAppVersion.tvLegal)
        val terms = Screens.open<TermsActivity>(home)
        // The WebView shadow records the last URL that was loaded.
        assertEquals(ApiClient.baseUrl + "terms", shadowOf(terms.binding.webViewTerms).lastLoadedUrl)
    }

    @Test
    fun aNewVersionIsOfferedWithItsDownloadLink() {
        // an older install than the config's version code "1": the splash turns the notice on
        shadowOf(Screens.app.packageManager).getInternalMutablePackageInfo(Screens.app.packageName).versionCode = 0
        // Only the splash is built, so that it reads the config and sets the flag; the test waits
        // on the flag, not on the splash's screens.
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertTrue(Screens.waitFor { preferences.isDisplayAppVersion })
        val home = drawer(home())
        // With the flag set, the new-version notice replaces the version text.
        assertEquals(home.getString(R.string.text_new_version_available), home.binding.layoutAppVersion.tvVersion.text.toString())
        tap(home.binding.layoutAppVersion.btnDownload)
        // The download button leaves the app with an implicit intent to the API base URL plus app.
        assertEquals(ApiClient.baseUrl + "app", generateSequence { Screens.next(home) }.first { it.component == null }.dataString)
    }
}
