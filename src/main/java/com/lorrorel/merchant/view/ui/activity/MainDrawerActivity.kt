package com.lorrorel.merchant.view.ui.activity

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.BitmapDescriptor
import com.lorrorel.merchant.R
import com.lorrorel.merchant.booking.map.BookingMapFragment
import com.lorrorel.merchant.booking.map.InvoiceFragment
import com.lorrorel.merchant.booking.map.TripFeedbackFragment
import com.lorrorel.merchant.booking.map.TripFragment
import com.lorrorel.merchant.booking.map.WhereToGoFragment
import com.lorrorel.merchant.databinding.FrameOverlayBinding
import com.lorrorel.merchant.extensions.hasLocationPermission
import com.lorrorel.merchant.extensions.requestLocationPermission
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.viewmodel.LocationViewModel
import com.lorrorel.merchant.viewmodel.TripViewModel

/**
 * The ride host. Without a running trip it opens the address search for the pickup, then for the
 * destination, which goes on to trip creation (or, with the old-map setting, the booking map).
 * With a running trip (a stored trip id) it shows the trip, then the invoice and the driver
 * rating. The fragments share the ride state through it.
 */
class MainDrawerActivity : BaseActivity<FrameOverlayBinding, TripViewModel>() {

    override val layoutId: Int
        get() = R.layout.activity_main_drawer

    /** The vehicle type the ride was opened for (`page=vehicle&typeid=`); null for any. */
    val vehicleTypeId: String? get() = intent.getStringExtra("vehicle_type_id")
    /** The device's last fix. */
    var lastLocation: Location? = null
    val locationTracker: LocationViewModel by viewModels()
    val pickUpMarkerIcon: BitmapDescriptor by lazy { createLocationMarker() }
    /** The map icon of the chosen vehicle type, once loaded. */
    var carIcon: BitmapDescriptor? = null
    /** The running trip's driver once known (TripFragment), whom the rating can block or favour; the booking
     *  map asks for this driver, null for any. */
    var championId: String? = null

    override fun createViewModel(): TripViewModel = ViewModelProvider(this).get(TripViewModel::class.java)

    override fun onBackAction() = onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.setupSnackBar(this, baseViewModel.messages)
        // The bar the fragments title, and fade over their maps.
        val toolbar = Toolbar(this).apply { id = R.id.toolbar; setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary)) }
        binding.mCoordinatorLayout.addView(toolbar, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        initToolbar(toolbar)
        locationTracker.bindToLifecycle(this)
        locationTracker.locationData.observe(this) { location -> if (location != null) lastLocation = location }
        if (savedInstanceState == null) {
            if (!TextUtils.isEmpty(preferences.tripId)) startTripTracking()
            else showFragment(if (preferences.isShowOldMap) BookingMapFragment() else WhereToGoFragment(), false)
        }
    }

    /** The address search observes the trip status poll while it shows: it stops an account under review at
     *  the approval gate. Covered, its poll stops: the answers to its empty trip id would overwrite a running trip's. */
    private val isAddressSearch get() = supportFragmentManager.findFragmentById(R.id.frameContainer) is WhereToGoFragment

    override fun onStart() {
        super.onStart()
        if (isAddressSearch) baseViewModel.loadTripStatus()
    }

    override fun onStop() {
        super.onStop()
        if (isAddressSearch) baseViewModel.clearStatusRequests()
    }

    private fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.frameContainer, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /** Asks for the location permission, or takes the last fix when it is granted. */
    fun refreshLocation() {
        if (!hasLocationPermission()) requestLocationPermission()
        else locationTracker.requestLastLocation { location ->
            if (location != null) {
                lastLocation = location
                lorroRelApplication?.lastLocation = location
            }
        }
    }

    /** The pickup is chosen: the destination search follows. */
    fun finishAddressSelection() = showFragment(WhereToGoFragment().apply { arguments = Bundle().apply { putBoolean("is_pick", true) } }, true)

    /** Over the booking map, the trip shows on top of it: the map keeps listening for the driver's answer. */
    fun startTripTracking() {
        if (supportFragmentManager.findFragmentById(R.id.frameContainer) is BookingMapFragment)
            supportFragmentManager.beginTransaction().add(R.id.frameContainer, TripFragment()).commit()
        else showFragment(TripFragment(), false)
    }

    /** No driver took the request: the trip id is dropped and the driver search closed, so a new request can start. */
    fun cancelProviderSearch() {
        preferences.setTripId(null)
        (supportFragmentManager.findFragmentByTag("driver_search") as? DialogFragment)?.dismissAllowingStateLoss()
        (supportFragmentManager.findFragmentById(R.id.frameContainer) as? TripFragment)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
    }

    fun cancelTrip(reason: String?, location: Location?) = baseViewModel.cancelTrip(reason, location)

    fun showInvoiceFragment() = showFragment(InvoiceFragment(), false)

    fun showFeedbackFragment(tripId: String?) =
        showFragment(TripFeedbackFragment().apply { arguments = Bundle().apply { putString("trip_id", tripId) } }, false)

    /** While blocked, the overlay takes the touches meant for the map. */
    fun setMapBlocked(blocked: Boolean) {
        binding.mOverlayView.visibility = if (blocked) View.VISIBLE else View.GONE
    }

    fun resetScreen() = setMapBlocked(false)

    fun setDrawerMode(lockMode: Int) = (binding.root as DrawerLayout).setDrawerLockMode(lockMode)

    fun setTitleWhite(title: String) {
        this.title = title
        findViewById<Toolbar?>(R.id.toolbar)?.setTitleTextColor(Color.WHITE)
    }

    /** After a cancel, a screen opened for one courier trip returns to the courier list. */
    fun shouldFinishAfterRequest() = intent.getBooleanExtra("is_from_courier", false)
}
