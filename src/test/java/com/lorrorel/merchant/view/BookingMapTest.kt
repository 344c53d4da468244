package com.lorrorel.merchant.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.booking.map.BookingMapFragment
import com.lorrorel.merchant.booking.map.TripFragment
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The booking map (the ride host when the config's trip create mode is 1): pins, vehicle, fare, trip creation and the driver's answer. */
@RunWith(RobolectricTestRunner::class)
class BookingMapTest {

    private lateinit var ride: MainDrawerActivity
    private lateinit var root: View
    private lateinit var map: GoogleMap

    /** The backend's config asks for the booking map (trip create mode 1), which the app loads at its start. */
    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
        Screens.standIn("config", """{"new_trip_create_mode":1}""")
    }

    @After
    fun close() {
        Screens.close()
        (Screens.app as LorroRelApplication).disconnectSocket()
    }

    private fun text(id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The ride host (Home opens the socket); the map once its pickup pin has an address. */
    private fun openMap() {
        ride = Screens.openRide()
        var fragment: BookingMapFragment? = null
        Screens.waitFor { fragment = ride.supportFragmentManager.findFragmentById(R.id.frameContainer) as? BookingMapFragment; fragment != null }
        root = fragment!!.requireView()
        root.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        assertTrue(Screens.waitFor { ::map.isInitialized && text(R.id.tvMapPickupAddress).isNotEmpty() })
    }

    /** Moves the map under its centre pin to [point] and waits for the stand-in's address of it in [field]. */
    private fun moveTo(point: LatLng, field: Int, address: String) {
        map.moveCamera(CameraUpdateFactory.newLatLng(point))
        assertTrue(text(field), Screens.waitFor { text(field) == address })
    }

    /** Pickup (the phone's position, or [pickup]) confirmed, then [drop]; waits for the vehicles' fare. */
    private fun pins(drop: LatLng, dropAddress: String, pickup: LatLng? = null, pickupAddress: String? = null) {
        if (pickup != null) moveTo(pickup, R.id.tvMapPickupAddress, pickupAddress!!)
        root.findViewById<View>(R.id.btnConfirmAddress).performClick()
        moveTo(drop, R.id.tvMapDestinationAddress, dropAddress)
        root.findViewById<View>(R.id.btnConfirmAddress).performClick()
        assertTrue(Screens.waitFor { text(R.id.tvEst).isNotEmpty() })
    }

    private fun fare(amount: Double) = ride.serialize(ride.decimalFormat.format(amount))

    /** Scrolls the vehicle list to the row named [name] and taps it. */
    private fun tapVehicle(name: String) {
        val list = root.findViewById<RecyclerView>(R.id.rcvMapVehicleType)
        var row: View? = null
        assertTrue(name, (0 until list.adapter!!.itemCount).any { list.scrollToPosition(it); Screens.waitFor(2000) { row = Screens.find(list, name); row != null } })
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
    }

    private fun shown(text: String, ms: Int = 15000) = Screens.waitFor(ms) { Screens.find(ride.window.decorView, text) != null }

    private fun onTop() = ride.supportFragmentManager.findFragmentById(R.id.frameContainer)

    private fun rideNow() {
        root.findViewById<View>(R.id.btnRideNow).performClick()
    }

    @Test
    fun pinsAVehicleAndItsFareThenATripThatADriverAccepts() {
        openMap()
        assertEquals("Amina Bakery,Paris", text(R.id.tvMapPickupAddress))
        pins(LatLng(48.8566, 2.3522), "Hôtel de Ville,Paris")
        // the car comes first with its nearest driver's time; the moto's fare (its minimum) once chosen
        assertTrue(Screens.waitFor { Screens.texts(root).any { it.matches(Regex("\\d+ min")) } })
        assertEquals(fare(6.0), text(R.id.tvEst))
        tapVehicle("Moto")
        assertTrue(Screens.waitFor { text(R.id.tvEst) == fare(4.0) })
        rideNow()
        assertTrue(Screens.waitFor { onTop() is TripFragment })
        assertTrue(shown("Looking for a driver"))
        // the moto driver accepts (ACCEPTED): the tracking shows him
        assertTrue(shown("Tom"))
    }

    @Test
    fun aCodeNotValidForTheChosenVehicleIsRefusedWithTheStandInsMessage() {
        // the moto-only code applied on the discounts screen is the booking's code once the moto is chosen
        ApiClient.getApiService().applyPromoCode(ApiClient.buildJsonBody(hashMapOf("token" to Screens.preferences.sessionToken,
            "merchant_id" to Screens.preferences.merchantId, "promocode" to "MOTO2", "country_id" to "country-fr", "city_id" to "city-paris"))).blockingFirst()
        openMap()
        pins(LatLng(48.8566, 2.3522), "Hôtel de Ville,Paris")
        tapVehicle("Moto")
        assertTrue(Screens.waitFor { root.findViewById<View>(R.id.ivGiftPromo).isShown })
        tapVehicle("Car")
        assertTrue(Screens.waitFor { ride.baseViewModel.messages.value?.peek()?.msg == "This promo code is not valid for this vehicle" })
        assertTrue(Screens.waitFor { !root.findViewById<View>(R.id.ivGiftPromo).isShown && text(R.id.tvEst) == fare(6.0) })
    }

    @Test
    fun noDriverFoundLetsANewRequestStart() {
        // in Lille, where no driver is near
        openMap()
        pins(LatLng(50.6366, 3.0707), "Gare Lille-Flandres,Lille", LatLng(50.637, 3.063), "Leo Market North,Lille")
        rideNow()
        assertTrue(Screens.waitFor { onTop() is TripFragment })
        assertTrue(Screens.waitFor(15000) { onTop() is BookingMapFragment })
        assertEquals(ride.getString(R.string.message_no_provider_found), ride.baseViewModel.messages.value?.peek()?.msg)
        assertEquals("", Screens.preferences.tripId.orEmpty())
        rideNow()
        assertTrue(Screens.waitFor { onTop() is TripFragment })
    }

    @Test
    fun aWalletShortOfTheFareOffersTheWalletDialog() {
        // the south market (a wallet of 10) pays from its wallet, as chosen before; a ride to Lille costs more
        Screens.signIn("leo@market.test", "Fresh2024", 1)
        Screens.preferences.setPaymentMode(2)
        openMap()
        pins(LatLng(50.6366, 3.0707), "Gare Lille-Flandres,Lille")
        assertEquals(ride.getString(R.string.text_wallet), text(R.id.tvPaymentTypeName))
        rideNow()
        assertTrue(Screens.waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing &&
            Screens.find(it.window!!.decorView, ride.getString(R.string.text_wallet_negative_message)) != null } == true })
    }
}
