package com.lorrorel.merchant.view

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.booking.map.InvoiceFragment
import com.lorrorel.merchant.booking.map.TripFeedbackFragment
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.CreateTripActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.InvoiceDetailsActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rides booked from Home's Rides card: where-to search, the booking screen, the ride's driver to its rating, the
 *  cancel from the driver card, and the approval gate. */
@RunWith(RobolectricTestRunner::class)
class RideBookingTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        BookingState.getInstance().clearHistory()
        BookingState.getInstance().clearSelection()
    }

    @After
    fun close() = Screens.close()

    private fun body(vararg more: Pair<String, Any?>) = ApiClient.buildJsonBody(hashMapOf<String, Any?>(
        "token" to Screens.preferences.sessionToken, "merchant_id" to Screens.preferences.merchantId, *more))

    /** The trip as the stand-in holds it. */
    private fun details(tripId: String?) = ApiClient.getApiService().getTripDetails(body("trip_id" to tripId)).blockingFirst()

    private fun onTop(ride: MainDrawerActivity) = ride.supportFragmentManager.findFragmentById(R.id.frameContainer)

    /** A typed place, then a recent place, in the ride host's where-to search; the booking screen's car ([onScreen]
     *  first) booked now: the ride host that follows the trip. */
    private fun book(onScreen: (CreateTripActivity) -> Unit = {}): MainDrawerActivity {
        val ride = Screens.openRide()
        Screens.waitFor { ride.findViewById<EditText>(R.id.etSearchLocation) != null }
        ride.findViewById<EditText>(R.id.etSearchLocation).setText("market")
        Screens.tap(ride.window.decorView, "Market Street Hall")
        assertEquals("Market Street Hall", BookingState.getInstance().selectedPickUp?.shortAddress)
        Screens.tap(ride.window.decorView, "Rue de Rivoli")
        assertEquals(48.8606, BookingState.getInstance().selectedDestination?.location?.lat)
        val trip = Screens.kept(ride, CreateTripActivity::class.java)
        Screens.cover(ride)
        // the ride service's vehicle types, the car (the vehicle chosen on Home) first
        assertTrue(Screens.waitFor { trip.vehicleTypes.map { it.typeDetails?.typename } == listOf("Car", "Moto") })
        onScreen(trip)
        trip.findViewById<View>(R.id.llConfirm).performClick()
        return Screens.kept(trip, MainDrawerActivity::class.java)
    }

    @Test
    fun aRideBookedFromWhereToIsTrackedInvoicedAndRatedAndItsDriverBlocked() {
        val ride = book { trip ->
            // the drivers' times refreshed, the car keeps its driver's; its fare details are the ride's fare
            val cars = trip.findViewById<View>(R.id.rcvVehicle)
            assertTrue(Screens.waitFor { trip.baseViewModel.eta.value != null && !cars.isLayoutRequested
                && Screens.find(cars, "2 mins") != null })
            Screens.tap(cars, trip.getString(R.string.text_fare_details))
            val details = Screens.kept(trip, InvoiceDetailsActivity::class.java)
            assertTrue(Screens.texts(details.window.decorView).contains("Car"))
            assertTrue(listOf("Total", "€6.00").all { Screens.reveal(details.binding.recyclerView, it) != null })
            // its vehicle card opens the car's prices
            Screens.tap(details.window.decorView, "Car")
            val prices = Screens.dialog(details, "vehicle_details_dialog")!!
            assertTrue(Screens.waitFor { Screens.find(prices, "Per km") != null })
        }
        // the car's driver takes it; the trip ends and its invoice follows
        assertTrue(Screens.waitFor(30000) { Screens.find(ride.window.decorView, "AB-123-CD") != null })
        assertTrue(Screens.waitFor(45000) { onTop(ride) is InvoiceFragment })
        // past a trip status poll's 5 s the trip keeps its id: a tip typed then is added to the total and confirmed
        val tripId = Screens.preferences.tripId
        assertFalse(Screens.waitFor(6000) { Screens.preferences.tripId != tripId })
        val fare = details(tripId).trip!!.total
        ride.findViewById<View>(R.id.tvEditTip).performClick()
        val tip = Screens.dialog(ride, "pop_up_tip")!!
        tip.findViewById<EditText>(R.id.etAmount).setText("3.5")
        tip.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(Screens.waitFor { Screens.find(ride.window.decorView, ride.serialize(ride.decimalFormat.format(fare + 3.5))) != null })
        ride.findViewById<View>(R.id.btnSubmitInvoice).performClick()
        assertTrue(Screens.waitFor { onTop(ride) is TripFeedbackFragment })
        // two stars offer to block the driver
        assertTrue(Screens.waitFor { ride.findViewById<View>(R.id.ivRateTwo).performClick(); ride.findViewById<View>(R.id.swFavBlock).isShown })
        ride.findViewById<View>(R.id.swFavBlock).performClick()
        ride.findViewById<View>(R.id.btnFeedBackDone).performClick()
        assertTrue(Screens.waitFor { ApiClient.getApiService().getFavoriteBlacklistChampion(body("champion_id" to "dr-karim"))
            .blockingFirst().favoriteBlacklistChampionOld?.let { it.type == 1 && it.status == 0 } == true })
        val rated = details(tripId)
        assertEquals(fare + 3.5, rated.trip!!.cashPayment, 0.001)
        assertEquals(2, rated.ratings!!.rating)
    }

    @Test
    fun cancellingARideFromTheDriverCardCancelsItAndReturnsHome() {
        val ride = book()
        var cancel: View? = null
        Screens.waitFor { cancel = ride.supportFragmentManager.findFragmentByTag("driver_search")?.view?.findViewById(R.id.btnTripCancel); cancel != null }
        val tripId = Screens.preferences.tripId
        cancel!!.performClick()
        assertNotNull(Screens.next(ride, HomeActivity::class.java))
        assertEquals(1, details(tripId).trip?.isTripCancelled)
    }

    @Test
    fun anAccountUnderReviewIsStoppedByTheTripStatusPollAndLogsOut() {
        Screens.signIn("nora@flowers.test", "Tulip2024")
        val ride = Screens.openRide()
        var gate: DialogFragment? = null
        Screens.waitFor { gate = ride.supportFragmentManager.findFragmentByTag("pop_up_decline") as DialogFragment?; gate != null }
        assertNotNull(gate)
        assertEquals(false, Screens.preferences.isApproved)
        Screens.find(gate!!.requireDialog().window!!.decorView, ride.getString(R.string.text_logout))!!.performClick()
        assertEquals(LoginActivity::class.java.name, Screens.next(ride)?.component?.className)
        Screens.waitFor { Screens.preferences.sessionToken.isEmpty() }
        assertEquals("", Screens.preferences.sessionToken)
    }
}
