/*
 * Checks under Robolectric that a simulated GPS position reaches the application's lastLocation
 * from Login and from Home. It also checks that the profile map shows the merchant's place and
 * that the location picker reports the address under the map's centre. Screens here are opened
 * through open(), which builds the activity named by the intent's component and records its
 * controller. After each test, closeScreens pauses, stops and destroys those screens in reverse
 * order and disconnects the application's socket. mapOf waits for a MapView's asynchronous
 * GoogleMap so its camera and projection can be read.
 */
package com.lorrorel.merchant.view

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.view.Screens.app
import com.lorrorel.merchant.view.Screens.next
import com.lorrorel.merchant.view.Screens.waitFor
import com.lorrorel.merchant.view.ui.activity.ChooseLocationOnMapActivity
import com.lorrorel.merchant.view.ui.activity.HomeActivity
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import com.lorrorel.merchant.view.ui.activity.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.robolectric.Shadows.shadowOf

/** The device's position, the map and the map web services, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MapAndPositionTest {

    /**
     * Read from the application on every access.
     */
    private val position get() = (app as LorroRelApplication).lastLocation
    /**
     * Controllers in opening order, kept for the teardown.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /** Opens a screen as Screens.open does, and keeps it to close it at the end (its timers and requests stop). */
    @Suppress("UNCHECKED_CAST")
    private fun <A : android.app.Activity> open(intent: Intent?): A =
        Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<A>, intent).setup()
            .also { screens.add(it) }.get()

    @After
    fun closeScreens() {
        // The last screen opened is closed first.
        screens.reversed().forEach { it.pause().stop().destroy() }
        (app as LorroRelApplication).disconnectSocket()
    }

    private fun mapOf(view: MapView): GoogleMap {
        var map: GoogleMap? = null
        // getMapAsync delivers the map in a callback; waitFor polls until that callback has run,
        // and the !! below fails if it never did.
        view.getMapAsync { map = it }
        waitFor { map != null }
        return map!!
    }

    @Test
    fun thePhonesPositionReachesLoginAndHomeTheProfileShowsThePinAndAMoveShowsTheAddress() {
        // Permissions and a GPS position are in place before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setLocationEnabled(true)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A position with 5 m accuracy and the current time.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8531; longitude = 2.3327; time = System.currentTimeMillis(); accuracy = 5f
        })

        Screens.start()
        // next(null) is the first screen the start launched, opened here as Login.
        open<LoginActivity>(next(null))
        assertTrue(waitFor { position?.latitude == 48.8531 && position?.longitude == 2.3327 })

        Screens.signIn("amina@bakery.test", "Bread2024")
        (app as LorroRelApplication).setLastLocation(null)
        val home = open<HomeActivity>(Intent(app, HomeActivity::class.java))
        assertTrue(waitFor { position?.latitude == 48.8531 && Screens.preferences.merchant != null })

        // the profile, from the drawer: a pin at the merchant's place (12 rue du Four), the camera on it
        val drawer = home.binding.recyclerMain
        // measure(0, 0) passes UNSPECIFIED specs; the 1080 by 1920 layout then binds the first
        // rows.
        drawer.measure(0, 0)
        drawer.layout(0, 0, 1080, 1920)
        // Adapter position 0 is the profile row, and its clMenuProfile view takes the click.
        drawer.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.clMenuProfile).performClick()
        val profile = open<ProfileActivity>(next(home))
        val shop = LatLng(48.8529, 2.3325)
        val profileMap = mapOf(profile.binding!!.mapView)
        // The camera must centre exactly on the merchant's coordinates.
        assertTrue(waitFor { profileMap.cameraPosition.target == shop })
        var tapped: Marker? = null
        // Returning true consumes the marker click.
        profileMap.setOnMarkerClickListener { tapped = it; true }
        val pin = profileMap.projection.toScreenLocation(shop)
        // A drag that starts and ends on the pin's screen point acts as a tap there.
        Screens.drag(profile.binding!!.mapView, pin, pin)
        assertEquals(shop, tapped?.position)

        // moving the map under the centre pin to Place Saint-Sulpice shows the stand-in's address for it
        val choose = open<ChooseLocationOnMapActivity>(Intent(app, ChooseLocationOnMapActivity::class.java))
        val view = choose.binding.mapView
        val map = mapOf(view)
        // The picker opens on the device position.
        waitFor { map.cameraPosition.target.latitude == 48.8531 }
        // the address of where the map opened shows before the user moves it
        waitFor { choose.binding.mapAddress.etDest.text.isNotEmpty() }
        val square = map.projection.toScreenLocation(LatLng(48.8510, 2.3345))
        // Drags from the target's point to the current centre, which brings the target under the
        // centre pin.
        Screens.drag(view, square, map.projection.toScreenLocation(map.cameraPosition.target))
        assertTrue(waitFor { choose.binding.mapAddress.etDest.text.toString() == "Place Saint-Sulpice,Paris,Île-de-France,France" })
    }
}
