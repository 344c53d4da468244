/*
 * Robolectric tests of the courier trip history opened from Home's drawer, run after signing in
 * through Screens. They check the history's date filter, a trip's detail with its invoice and
 * five-star review, and a complaint filed from the detail. history() seeds one courier service so
 * that the drawer lists the courier entry, then taps that entry. detail() builds on history() by
 * tapping the history's second row. Most checks poll with Screens.waitFor, since the screens fill
 * from backend answers after they open.
 */
package com.lorrorel.merchant.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.TripHistoryAdapter2
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.CourierTripHistoryActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.InvoiceDetailsActivity
import com.lorrorel.merchant.view.ui.activity.TripHistoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import zendesk.support.request.RequestActivity

/** The courier trip history from Home's drawer, and a trip's detail with its review. */
@RunWith(RobolectricTestRunner::class)
class TripHistoryTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /** Home's drawer "Courier orders", shown as the merchant has a courier service. */
    private fun history(): CourierTripHistoryActivity {
        // The service is set before Home is built, so the drawer Home fills includes the courier
        // entry.
        Screens.preferences.setHomeServices("""[{"link":"https://app.example/?page=courier","name":"Courier","type":3}]""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Passing false opens the drawer without animation, so the drawer is open at once.
        home.binding.drawer.openDrawer(GravityCompat.START, false)
        val label = home.getString(R.string.title_courier_orders)
        assertTrue(Screens.waitFor { Screens.find(home.binding.recyclerMain, label) != null })
        (Screens.find(home.binding.recyclerMain, label)!!.parent as View).performClick()
        return Screens.open(home)
    }

    /**
     * Reads the trips from the adapter rather than from the views, so every trip counts whether or
     * not its row is laid out.
     */
    private fun names(h: CourierTripHistoryActivity) = (h.binding.recyclerView.adapter as TripHistoryAdapter2).trips.map { it.tripName }

    @Test
    fun theCourierHistoryBetweenTwoDatesListsThoseTripsNewestFirst() {
        val h = history()
        // Before any filter is applied, all three trips are listed with the newest first, so the
        // wedding cake is the oldest.
        assertTrue(Screens.waitFor { names(h) == listOf("Croissants for the office", "Bread for the school", "Wedding cake") })
        Screens.pickDate(h.binding.headerLayout, 7)
        Screens.pickDate(h.binding.footerLayout, 1)
        // The close button applies the two picked dates, after which the oldest trip, the wedding
        // cake, drops out.
        h.binding.closeButton.performClick()
        assertTrue(Screens.waitFor { names(h) == listOf("Croissants for the office", "Bread for the school") })
    }

    /** The detail of trip 912, the history's second row. */
    private fun detail(): TripHistoryDetailActivity {
        val h = history()
        // Waits for all three rows to be laid out, so that getChildAt(1) exists.
        assertTrue(Screens.waitFor { h.binding.recyclerView.childCount == 3 })
        h.binding.recyclerView.getChildAt(1).findViewById<View>(R.id.llHistory).performClick()
        val detail = Screens.open<TripHistoryDetailActivity>(h)
        assertTrue(Screens.waitFor { detail.binding.tvTripId.text.toString() == "912" })
        return detail
    }

    @Test
    fun aTripsDetailShowsTheTripAndAFiveStarReviewIsStored() {
        val detail = detail()
        // its invoice's vehicle card shows the car's prices that the invoice carries
        detail.binding.rvInvoices.getChildAt(0).performClick()
        val invoice = Screens.open<InvoiceDetailsActivity>(detail)
        Screens.tap(invoice.window.decorView, "Car")
        val prices = Screens.dialog(invoice, "vehicle_details_dialog")!!
        assertTrue(Screens.waitFor { Screens.find(prices, "Per km") != null })
        detail.binding.ratingLayout.findViewById<View>(R.id.ivRateFive).performClick()
        // the five-star tags, though the backend gives no three-star list
        assertTrue(Screens.waitFor { Screens.find(detail.binding.ratingLayout, "Great music") != null })
        // Backing out after a rating raises the save dialog tagged "pop_up_dialog"; idling the
        // looper lets the fragment be added before it is looked up.
        detail.onBackPressed()
        ShadowLooper.idleMainLooper()
        val save = detail.supportFragmentManager.findFragmentByTag("pop_up_dialog") as DialogFragment
        Screens.find(save.requireDialog().window!!.decorView, detail.getString(R.string.text_save))!!.performClick()
        assertTrue(Screens.waitFor { detail.isFinishing })
        // Reads the trip back from the backend by its backend id, not the shown 912, to confirm
        // the rating was stored.
        val stored = ApiClient.getApiService().fetchTripDetail(ApiClient.buildJsonBody(
            detail.baseViewModel!!.buildBaseParams().apply { put("trip_id", "trip-h-c2") })).blockingFirst()
        assertEquals(5, stored.ratings?.rating)
        // five stars also ask Google Play for its in-app review (its service is Play Store's, absent here)
        assertTrue(Screens.waitFor { generateSequence { shadowOf(Screens.app).nextStartedService }
            .any { it.action == "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE" } })
    }

    @Test
    fun aComplaintAboutATripIsFiledWithItsIdAsTheSignedInMerchant() {
        val detail = detail()
        detail.binding.btnComplaint.performClick()
        val request = Screens.open<RequestActivity>(detail)
        // The complaint's subject is the localised trip subject followed by the trip id shown on
        // the detail screen.
        assertEquals(detail.getString(R.string.zendesk_subject_trip) + " 912", request.intent.getStringExtra("subject"))
        request.findViewById<TextView>(android.R.id.edit).text = "The courier came late"
        Screens.find(request.window.decorView, "Send")!!.performClick()
        // The confirmation names the email of the merchant signed in during setup.
        assertTrue(Screens.waitFor { Screens.find(request.window.decorView, "Request #1 sent by amina@bakery.test") != null })
    }
}
