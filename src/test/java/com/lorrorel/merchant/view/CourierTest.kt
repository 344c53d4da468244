/*
 * Drives the courier screens end to end under Robolectric, signed in as a merchant before each
 * test. Private helpers chain the screens: courierHome opens the courier home through a link,
 * bookingScreen goes from its new-race card through the form and two address picks to the booking
 * screen, and confirm books and returns the screen that follows. Each next screen is built from
 * the intent the previous one started, so each helper expects that intent to be the next one
 * queued. Other helpers book through the API directly, swipe list rows, schedule with the pickers
 * and pass payment-mode results back.
 */
package com.lorrorel.merchant.view

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.OrderState
import com.lorrorel.merchant.booking.map.PaymentModeFragment
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import com.lorrorel.merchant.view.ui.activity.ChoosePaymentModeActivity
import com.lorrorel.merchant.view.ui.activity.CourierAddressSelectionActivity
import com.lorrorel.merchant.view.ui.activity.CourierFormActivity
import com.lorrorel.merchant.view.ui.activity.CourierHomeActivity
import com.lorrorel.merchant.view.ui.activity.CreateTripActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Courier deliveries: the courier home, the request form, booking a trip, the payment mode. */
@RunWith(RobolectricTestRunner::class)
class CourierTest {

    @Before
    fun signIn() {
        Screens.start()
        Screens.signIn("amina@bakery.test", "Bread2024")
    }

    /**
     * Kept from courierHome so a test can rebuild the same courier screen, as the rotation test
     * does with Screens.rebuilt.
     */
    private lateinit var courierScreen: ActivityController<CourierHomeActivity>

    /** Home opened by the `page=courier` link, with the courier service among the merchant's services. */
    private fun courierHome(): CourierHomeActivity {
        // The merchant's services list must hold the courier link, so that the HomeActivity opened
        // with the same page=courier link starts the courier home.
        Screens.preferences.setHomeServices("""[{"link":"https://app.example/?page=courier","name":"Courier","type":3}]""")
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?page=courier"))).setup().get()
        // Screens.next(home) is the intent HomeActivity started for the link; the courier home is
        // built from it, not from a fresh intent.
        courierScreen = Robolectric.buildActivity(CourierHomeActivity::class.java, Screens.next(home)).setup()
        val courier = courierScreen.get()
        // Tests read the trip list right after this, so the screen's details must have loaded
        // first.
        Screens.waitFor { courier.baseViewModel.details.value != null }
        return courier
    }

    /**
     * Counts the courier trips the list's adapter holds, not the rows drawn; the adapter is
     * expected to be set by the time this is called.
     */
    private fun rows(home: CourierHomeActivity) = home.findViewById<RecyclerView>(R.id.rcvCourierTrips).adapter!!.itemCount

    private fun click(view: View) {
        // Runs the main looper's tasks due within the next two seconds, so work posted with a
        // delay before the tap has run; the idle after the click runs what the click posted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the form's [row] and, on the address screen's map, moves [place] under the pin and uses that point. */
    private fun choose(form: ActivityController<CourierFormActivity>, row: Int, place: LatLng, name: String) {
        click(form.get().findViewById(row))
        // Pausing here and resuming after the pick puts the form through the same lifecycle as
        // when the address screen covers it and then finishes.
        form.pause()
        val screen = Screens.open<CourierAddressSelectionActivity>(Screens.next(form.get()))
        var map: GoogleMap? = null
        screen.binding.mapView.getMapAsync { map = it }
        // the map opens on the phone's position (or the address chosen before) and shows the address under its pin
        Screens.waitFor { map?.cameraPosition?.zoom == 17f && screen.binding.lloading.visibility == View.GONE }
        // Drags from the place's screen point to the camera target's screen point, the spot under
        // the pin, so the map comes to rest with that place under the pin.
        Screens.drag(screen.binding.mapView, map!!.projection.toScreenLocation(place), map!!.projection.toScreenLocation(map!!.cameraPosition.target))
        // The address text changes after the map stops moving, so this waits until it starts with
        // the expected name and loading has ended.
        assertTrue(Screens.waitFor { screen.binding.tvAddress.text.startsWith(name) && screen.binding.lloading.visibility == View.GONE })
        click(screen.binding.clUsePoint)
        assertTrue(screen.isFinishing)
        form.resume()
    }

    /** From the courier home's "new race" card to the booking screen, with pickup, drop-off, notes and a name. */
    private fun bookingScreen(home: CourierHomeActivity, name: String): CreateTripActivity {
        click(home.findViewById(R.id.cardNewRace))
        val form = Robolectric.buildActivity(CourierFormActivity::class.java, Screens.next(home)).setup()
        // the phone is at the bakery
        (Screens.app as LorroRelApplication).lastLocation = android.location.Location("gps").apply { latitude = 48.8529; longitude = 2.3325 }
        // Pickup is the phone's own position and drop-off another point; both must be set before
        // the form can be confirmed.
        choose(form, R.id.clPickup, LatLng(48.8529, 2.3325), "Amina Bakery")
        choose(form, R.id.clDestination, LatLng(48.8566, 2.3522), "Hôtel de Ville")
        assertTrue(form.get().binding.tvDestinationAddress.text.startsWith("Hôtel de Ville"))
        form.get().findViewById<EditText>(R.id.etRaceNote).setText("Fragile: cakes")
        form.get().findViewById<EditText>(R.id.etRaceTitle).setText(name)
        // Confirm is enabled only once the form holds what it needs, so this waits for it before
        // tapping.
        Screens.waitFor { form.get().findViewById<View>(R.id.tvConfirm).isEnabled }
        click(form.get().findViewById(R.id.tvConfirm))
        val trip = Screens.open<CreateTripActivity>(Screens.next(form.get()))
        // The booking screen must have its vehicle types and finished loading before tests read
        // the fares or confirm.
        Screens.waitFor { trip.vehicleTypes.isNotEmpty() && trip.baseViewModel.isLoading.value == false }
        return trip
    }

    /** Confirms the booking (and the payment-time choice a cash courier trip asks for) and opens the screen it leads to. */
    private fun confirm(trip: CreateTripActivity, opens: Boolean = true): Activity? {
        // Drains the intents already queued for this screen, so Screens.next(trip) below returns
        // the screen started by the confirm.
        while (shadowOf(trip).nextStartedActivity != null) Unit // screens started before this one (the splash's login)
        click(trip.findViewById(R.id.llConfirm))
        // The condition is never met, so this only runs out its whole wait, letting the confirm's
        // work and any dialog it opens come through.
        Screens.waitFor(300) { false }
        // The latest dialog may be an earlier one, so its confirm button is tapped only if that
        // dialog is still showing; with no such dialog nothing is tapped.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnConfirm)?.takeIf { ShadowDialog.getLatestDialog().isShowing }
            ?.let { click(it) }
        // With opens false the booking is expected to be refused and no screen to follow, so
        // nothing is opened.
        return if (opens) Screens.open(Screens.next(trip)) else null
    }

    /**
     * The text of the latest message the screen's view model posted, or null when there is none.
     */
    private fun lastError(screen: BaseActivity<*, *>) = screen.baseViewModel.messages.value?.peek()?.msg

    @Test
    fun aRequestWithPickupAndDropOffBooksATripThatTheCourierHomeLists() {
        val home = courierHome()
        assertEquals(0, rows(home))
        val trip = bookingScreen(home, "Wedding cake")
        // the vehicle types with the nearest driver's time and the fare of this route (bike: promo applied; van: its minimum)
        assertEquals(listOf("Bike", "4 mins", "€4.05", trip.getString(R.string.text_fare_details), "€12.00", "7 mins", "Van"),
            Screens.texts(trip.findViewById(R.id.rcvVehicle)).filter { it.isNotEmpty() })
        val listed = confirm(trip) as CourierHomeActivity
        Screens.waitFor { rows(listed) == 1 }
        assertTrue(Screens.texts(listed.window.decorView).containsAll(listOf("Wedding cake", listed.getString(R.string.text_courier_trip_waiting_accptance))))
    }

    /** Books a trip as the booking screen does, from another device of the merchant. */
    private fun bookElsewhere(name: String) {
        // The same fields the booking screen sends: session, merchant, pickup and drop-off
        // coordinates, vehicle type, payment mode, name and trip type.
        val body = Screens.preferences.let { hashMapOf<String, Any?>("token" to it.sessionToken, "merchant_id" to it.merchantId,
            "latitude" to 48.8530, "longitude" to 2.3330, "d_latitude" to 48.8600, "d_longitude" to 2.3400,
            "service_type_id" to "svc-bike", "payment_mode" to 1, "trip_name" to name, "trip_type" to "3") }
        // blockingFirst waits for the reply, so the trip exists before the courier home loads its
        // list.
        assertTrue(ApiClient.getApiService().createTrip(ApiClient.buildJsonBody(body)).blockingFirst().isSuccess)
    }

    /** A finger laid on [row] and moved slowly left, past its delete button, then lifted; the list drawn after each move. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        // The finger starts at 90% of the list's width, halfway down the row.
        val x = list.width * 0.9f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // One down, ten moves and one up: twelve events, the up at the same place as the last
        // move.
        val moves = listOf(MotionEvent.ACTION_DOWN to 0) + (1..10).map { MotionEvent.ACTION_MOVE to it } + listOf(MotionEvent.ACTION_UP to 10)
        for ((action, step) in moves) {
            // Each step moves the finger 6% of the width left and 100 ms later: after ten steps it
            // is at 30% of the width, a drag of 60% over one second.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * step, action, x - list.width * 0.06f * step, y, 0))
            // Drawing into a throwaway bitmap after each event gives the list a draw pass between
            // events, as a screen would.
            list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        }
    }

    @Test
    fun theWelcomeThatARotationRebuildsClosesForTheFormItOpenedIsLost() {
        val home = courierHome()
        // The welcome dialog under the tag pop_up_dialog is shown on the first opening and is
        // expected again on the screen Screens.rebuilt makes from the same controller.
        assertNotNull(Screens.dialog(home, "pop_up_dialog"))
        assertNotNull(Screens.rebuilt(courierScreen, "pop_up_dialog"))
    }

    @Test
    fun aSwipeCancelWithAReasonRemovesTheTrip() {
        bookElsewhere("Flowers")
        val home = courierHome()
        assertEquals(1, rows(home))
        // a row swiped left stays open on its delete button
        val list = home.findViewById<RecyclerView>(R.id.rcvCourierTrips)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        swipeLeft(list, row)
        // The row's tag is true while it stays swiped open.
        assertEquals(true, row.tag)
        click(row.findViewById(R.id.flDelete))
        ShadowLooper.idleMainLooper()
        // The cancel dialog is a DialogFragment under the tag cancel_trip_dialog; its view holds
        // the reason options.
        val dialog = (home.supportFragmentManager.findFragmentByTag("cancel_trip_dialog") as DialogFragment).requireView()
        // "another reason" needs the reason written
        click(dialog.findViewById(R.id.rbOptionTwo))
        click(dialog.findViewById(R.id.btnConfirm))
        // Confirming "another reason" without text is refused with a toast, and the trip stays.
        assertEquals(home.getString(R.string.msg_plz_give_valid_reason), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.tvTitle).setText("The customer came to the shop")
        click(dialog.findViewById(R.id.btnConfirm))
        assertTrue(Screens.waitFor { rows(home) == 0 })
    }

    @Test
    fun aTripEventRefreshesTheCourierHome() {
        val home = courierHome()
        assertEquals(0, rows(home))
        bookElsewhere("Bread for the hotel")
        (Screens.app as LorroRelApplication).connectSocket()
        val user = Screens.preferences.merchantUserId
        // the backend's trip event (once the socket is open) makes the screen load its trips again
        assertTrue(Screens.waitFor { emit("""{"merchant_user_id":"$user","event":{"event":"ACCEPTED","trip_id":"t"}}""") })
        assertTrue(Screens.waitFor { rows(home) == 1 })
    }

    /**
     * True when the reply to the emit call contains "true".
     */
    private fun emit(json: String) = Screens.standIn("emit", json).contains("true")

    /** Schedules the booking on the day [days] ahead at [hour]:[minute] (the city's time) with the screen's pickers. */
    private fun schedule(trip: CreateTripActivity, days: Int, hour: Int, minute: Int) {
        click(trip.findViewById(R.id.ivRideLater))
        // Today in Paris time plus the given days; Calendar months and DatePickerDialog months are
        // both zero-based, so they pass straight through.
        val day = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris")).apply { add(Calendar.DAY_OF_MONTH, days) }
        val dates = ShadowDialog.getLatestDialog() as DatePickerDialog
        dates.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        click(dates.getButton(DialogInterface.BUTTON_POSITIVE))
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        time.updateTime(hour, minute)
        click(time.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun aScheduleBeyond48HoursIsRefusedAndOneWithinIsBookedAndListed() {
        val trip = bookingScreen(courierHome(), "Birthday cakes")
        // the last day the picker offers, late in the evening: more than 48 hours ahead
        schedule(trip, 2, 23, 59)
        // After a date and time are picked the request button switches to the schedule text.
        assertTrue(trip.binding.btnRequest.text.startsWith(trip.getString(R.string.text_schedule_ride)))
        confirm(trip, opens = false)
        // Two days ahead at 23:59 is more than 48 hours away, so the booking is refused with the
        // 406 message and the screen stays open.
        assertTrue(Screens.waitFor { lastError(trip) == trip.getString(R.string.error_code_406) })
        // tomorrow at 10:00
        schedule(trip, 1, 10, 0)
        val listed = confirm(trip) as CourierHomeActivity
        assertTrue(Screens.waitFor { rows(listed) == 1 })
        assertTrue(Screens.texts(listed.window.decorView).contains("Birthday cakes"))
    }

    /** Opens the payment mode screen from the booking screen. */
    private fun paymentModes(trip: CreateTripActivity): Pair<Intent, ChoosePaymentModeActivity> {
        // Tapping the payment row starts the payment mode screen for a result; the intent is
        // returned so returnResult can answer that exact request.
        click(trip.findViewById(R.id.tvPayment))
        val intent = shadowOf(trip).nextStartedActivityForResult
        assertEquals(1450, intent.requestCode)
        return intent.intent to Robolectric.buildActivity(ChoosePaymentModeActivity::class.java, intent.intent).setup().get()
    }

    private fun returnResult(trip: CreateTripActivity, request: Intent, modes: ChoosePaymentModeActivity) {
        assertTrue(modes.isFinishing)
        // Hands the payment screen's result code and data to the booking screen as the answer to
        // its request.
        shadowOf(trip).receiveResult(request, shadowOf(modes).resultCode, shadowOf(modes).resultIntent)
        Screens.waitFor { trip.baseViewModel.isLoading.value == false }
    }

    @Test
    fun theCorporateAccountChosenComesBackToTheBooking() {
        val trip = bookingScreen(courierHome(), "Hotel linen")
        val (request, modes) = paymentModes(trip)
        // The second page of the pager holds the corporate accounts list.
        modes.binding.viewPager.currentItem = 1
        val accounts = modes.findViewById<RecyclerView>(R.id.rcvMerchants)
        Screens.waitFor { (accounts.adapter?.itemCount ?: 0) == 2 }
        assertTrue(Screens.texts(accounts).containsAll(listOf("Hotel Lumiere", "Bureau Central")))
        // Picks the second account; its id is expected to become the order's cart id.
        click(accounts.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.llWallet))
        click(modes.binding.leftButton)
        Screens.waitFor { modes.isFinishing }
        returnResult(trip, request, modes)
        assertEquals(trip.getString(R.string.text_corporate), trip.findViewById<android.widget.TextView>(R.id.tvPayment).text)
        assertEquals("corp-office", OrderState.getInstance().cart?.id)
        // A corporate booking goes through and the courier home lists it.
        val listed = confirm(trip) as CourierHomeActivity
        assertTrue(Screens.waitFor { rows(listed) == 1 })
    }

    @Test
    fun aWalletShortOfTheFareIsRefusedWithTheWalletDialog() {
        // Signs in as a second merchant for this test, replacing the session set up in signIn.
        Screens.signIn("leo@market.test", "Fresh2024", 1)  // the south market's wallet holds €10
        val trip = bookingScreen(courierHome(), "Party boxes")
        val (request, modes) = paymentModes(trip)
        click(modes.supportFragmentManager.fragments.first { it is PaymentModeFragment }.requireView().findViewById(R.id.llWallet))
        click(modes.binding.rightButton)
        Screens.waitFor { modes.isFinishing }
        returnResult(trip, request, modes)
        assertEquals(trip.getString(R.string.text_wallet), trip.findViewById<android.widget.TextView>(R.id.tvPayment).text)
        // the van's fare (€12.00) is more than the wallet's €10
        val vans = trip.findViewById<RecyclerView>(R.id.rcvVehicle)
        var van = Screens.find(vans, "Van")!!
        // The vehicle's name is a text inside its row; this climbs to the nearest ancestor with a
        // click listener, the row itself.
        while (!van.hasOnClickListeners()) van = van.parent as View
        click(van)
        Screens.waitFor { trip.baseViewModel.selectedTransport?.id == "svc-van" }
        click(trip.findViewById(R.id.llConfirm))
        // With wallet payment and a fare above the wallet's balance, confirming opens the top-up
        // dialog instead of booking.
        assertTrue(Screens.waitFor { ShadowDialog.getLatestDialog() is com.lorrorel.merchant.dialog.TopUpDialog })
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(trip.getString(R.string.text_wallet_negative_message)))
    }
}
