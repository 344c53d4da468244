package com.lorrorel.merchant.view

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.view.ui.activity.CreateTripActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ride host (MainDrawerActivity, opened by Home's vehicle link): where-to search and the approval gate. */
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

    /** Waits for [text] to show on the ride screen and taps it (the row it sits in takes the tap). */
    private fun tap(activity: MainDrawerActivity, text: String) {
        var view: View? = null
        Screens.waitFor { view = Screens.find(activity.window.decorView, text); view != null }
        var target = view!!
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        Screens.waitFor(500) { false }
    }

    @Test
    fun aTypedPlaceAndARecentPlaceLeadToTripCreation() {
        val ride = Screens.openRide()
        // the search for the first address: typed text finds the stand-in's place
        Screens.waitFor { ride.findViewById<EditText>(R.id.etSearchLocation) != null }
        ride.findViewById<EditText>(R.id.etSearchLocation).setText("market")
        tap(ride, "Market Street Hall")
        assertEquals("Market Street Hall", BookingState.getInstance().selectedPickUp?.shortAddress)
        // the second search offers the account's recent places; one tap goes on to the trip's creation
        tap(ride, "Rue de Rivoli")
        assertEquals(48.8606, BookingState.getInstance().selectedDestination?.location?.lat)
        assertEquals(CreateTripActivity::class.java.name, Screens.next(ride)?.component?.className)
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
