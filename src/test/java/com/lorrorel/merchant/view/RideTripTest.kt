/*
 * Checks the end of a car ride on the ride host against the backend. Before each test, a trip is
 * created straight through the API and its id is stored in the app's preferences. Each test then
 * waits in ended() until the backend reports the trip ended, opens the ride host through
 * Screens.openRide and works through its invoice and rating screens. What the screens show is
 * checked against what details() reads back, with expected texts formatted by the activity's own
 * decimalFormat and serialize.
 */
package com.lorrorel.merchant.view

import android.view.View
import com.lorrorel.merchant.R
import com.lorrorel.merchant.booking.map.InvoiceFragment
import com.lorrorel.merchant.booking.map.TripFeedbackFragment
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.DecimalFormat

/** An ended ride on the ride host: the invoice and its tip, the rating (none refused) with its tags. */
@RunWith(RobolectricTestRunner::class)
class RideTripTest {

    private val api get() = ApiClient.getApiService()
    /**
     * Set in book() before each test; reading it before then throws.
     */
    private lateinit var tripId: String

    /**
     * Read from preferences at each call, so it carries the session of the signIn in book().
     */
    private fun base() = hashMapOf<String, Any?>("token" to Screens.preferences.sessionToken,
        "merchant_id" to Screens.preferences.merchantId)

    /** A car ride booked from the bakery to Gare du Nord, as the booking screen sends it; the app keeps its id. */
    @Before
    fun book() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        val trip = api.createTrip(ApiClient.buildJsonBody(base() + mapOf("service_type_id" to "vt-car",
            "latitude" to "48.857", "longitude" to "2.35", "source_address" to "12 rue du Four, Paris",
            "d_latitude" to 48.8809, "d_longitude" to 2.3553, "destination_address" to "Gare du Nord"))).blockingFirst()
        // The !! fails the setup if the backend's answer has no trip id.
        tripId = trip.tripId!!
        Screens.preferences.setTripId(tripId)
    }

    @After
    fun close() = Screens.close()

    /**
     * Waits up to ms for a shown view with exactly this text; the 30 s default is 600 rounds of 50
     * ms in Screens.waitFor.
     */
    private fun shown(ride: MainDrawerActivity, text: String, ms: Int = 30000) =
        Screens.waitFor(ms) { Screens.find(ride.window.decorView, text) != null }

    private fun tap(ride: MainDrawerActivity, text: String) {
        assertTrue(text, shown(ride, text))
        var target: View = Screens.find(ride.window.decorView, text)!!
        // Climbs from the text view to the first parent with a click listener, so the click goes
        // to the view that handles it.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
    }

    /**
     * nextStartedActivity takes each intent off the queue, so each round looks at the next screen
     * started and earlier ones are passed over.
     */
    private fun openedHome(ride: MainDrawerActivity) =
        Screens.waitFor { shadowOf(ride).nextStartedActivity?.component?.className == HomeActivity::class.java.name }

    private fun details() = api.getTripDetails(ApiClient.buildJsonBody(base() + ("trip_id" to tripId))).blockingFirst()

    /** Waits until the driver stand-in has ended the trip. */
    private fun ended() = Screens.waitFor(45000) {
        // A null trip or any other isTripEnd value keeps it waiting, for up to 45 s.
        api.getTripStatus(ApiClient.buildJsonBody(base() + ("trip_id" to tripId))).blockingFirst().trip?.isTripEnd == 1
    }

    @Test
    fun theTipIsAddedToTheInvoiceTotalAndConfirmed() {
        assertTrue(ended())
        val fare = details().trip!!.total
        val ride = Screens.openRide()
        assertTrue(Screens.waitFor { ride.supportFragmentManager.findFragmentById(R.id.frameContainer) is InvoiceFragment })
        // The expected text is built the way the screen builds it: the fare through decimalFormat,
        // then serialize.
        assertTrue(shown(ride, ride.serialize(ride.decimalFormat.format(fare))))
        // DecimalFormat("###,###") turns 2.0 into "2", which is the tip label this looks for.
        tap(ride, ride.serialize(DecimalFormat("###,###").format(2.0)))
        assertTrue(shown(ride, ride.serialize(ride.decimalFormat.format(fare + 2.0))))
        ride.findViewById<View>(R.id.btnSubmitInvoice).performClick()
        assertTrue(Screens.waitFor { ride.supportFragmentManager.findFragmentById(R.id.frameContainer) is TripFeedbackFragment })
        // The stored cash payment is the fare plus the tip, for example 6.0 + 2.0 = 8.0, within
        // 0.001.
        assertEquals(fare + 2.0, details().trip!!.cashPayment, 0.001)
    }

    @Test
    fun aFourStarRatingWithATagIsStored() {
        assertTrue(ended())
        val ride = Screens.openRide()
        // the invoice, confirmed without a tip, leads to the driver's rating
        assertTrue(shown(ride, ride.serialize(ride.decimalFormat.format(details().trip!!.total))))
        ride.findViewById<View>(R.id.btnSubmitInvoice).performClick()
        assertTrue(Screens.waitFor { ride.supportFragmentManager.findFragmentById(R.id.frameContainer) is TripFeedbackFragment })
        // Done with no stars is refused with a warning
        ride.findViewById<View>(R.id.btnFeedBackDone).performClick()
        assertTrue(shown(ride, ride.getString(R.string.msg_give_ratting)))
        // four stars show that rating's tags once the screen has loaded them
        assertTrue(Screens.waitFor { ride.findViewById<View>(R.id.ivRateFour).performClick(); Screens.find(ride.window.decorView, "Polite") != null })
        tap(ride, "Polite")
        ride.findViewById<View>(R.id.btnFeedBackDone).performClick()
        assertTrue(openedHome(ride))
        val ratings = details().ratings!!
        assertEquals(4, ratings.rating)
        // Exactly one tag is stored: the one tapped.
        assertEquals(listOf("Polite"), ratings.rates!!.map { it.value })
    }
}
