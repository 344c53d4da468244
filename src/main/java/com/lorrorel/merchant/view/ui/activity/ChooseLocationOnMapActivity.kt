/*
 * Lets the user choose a pick-up or destination point by panning a map under a fixed pin, then
 * turns the camera target into an address shown in the matching text field. The "is_pick" intent
 * extra sets isPickMode, which picks the field, pin icon, title and configStore slot used
 * throughout. Once the map is ready, each camera idle runs reverseGeocode, which tries
 * configStore.addressCache, then the device Geocoder, then a remote geocode request. Confirming
 * stores an AddressItem built from the camera target in configStore and finishes with RESULT_OK
 * and the same "is_pick" flag. Lifecycle callbacks are forwarded to the MapView, and the
 * CompositeDisposable made in onCreate is disposed in onDestroy.
 */
package com.lorrorel.merchant.view.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.extensions.hasLocationPermission
import com.lorrorel.merchant.extensions.requestLocationPermission
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.Location2
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUrls
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.databinding.MapBinding
import com.lorrorel.merchant.view.customeview.CustomEventMapView
import com.lorrorel.merchant.viewmodel.LocationViewModel
import com.lorrorel.merchant.viewmodel.StatusViewModel
import com.lorrorel.merchant.viewmodel.callback.Refreshable
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale

/**
 * Acts as its own map-ready and camera-idle listener, and as the Refreshable view that the confirm
 * and recentre buttons reach through baseViewModel.view.
 */
class ChooseLocationOnMapActivity : BaseActivity<MapBinding, StatusViewModel>(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener, Refreshable {

    /**
     * Null until onMapReady, so every map call before then does nothing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * When true, the next onCameraIdle skips its geocode; onCameraIdle sets it back to false after
     * every call, so it covers one idle event at most.
     */
    private var skipNextCameraUpdate: Boolean = false
    /**
     * Camera target at the last handled idle event, passed to reverseGeocode.
     */
    private var lastCameraTarget: LatLng? = null
    /**
     * Created in onCreate; while null, the disposables?.add calls drop their subscriptions.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Created on first use by geocodeLocation, which runs on an io thread.
     */
    private var geocoder: Geocoder? = null
    /**
     * Read once from the "is_pick" extra in onCreate; true edits the pick-up, false the
     * destination.
     */
    private var isPickMode = false

    private var mapView: CustomEventMapView? = null
    private val locationSettingsClient by lazy { LocationServices.getSettingsClient(this) }
    private var locationViewModel: LocationViewModel? = null

    /**
     * Asks Play services whether the settings in locationViewModel.locationBuilder are met; only
     * failures are handled. Needs locationViewModel set first, as onCreate does just before
     * calling this.
     */
    private fun requestLocationSettings() {
        getSettingsClient().checkLocationSettings(locationViewModel!!.locationBuilder.build())?.addOnFailureListener { e: Exception ->
            if ((e as ApiException).statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                // On RESOLUTION_REQUIRED the system dialog asking the user to turn on location is
                // shown, and its outcome returns under REQ_CHECK_SETTINGS.
                try {
                    (e as ResolvableApiException).startResolutionForResult(this, REQ_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    ErrorLogger.logError(className,sendEx)
                }
            }
        }
    }

    /**
     * Starts the permission request only when it is not yet held; the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun ensureLocationPermission() {
        if (!hasLocationPermission())
            requestLocationPermission()
    }

    /**
     * Returns the first device-geocoder match for the point, or null when the point is null,
     * nothing matches or the lookup throws IOException.
     */
    private fun geocodeLocation(lng: LatLng?): Address? {
        if (geocoder == null) {
            // Double-checked lock, so two io threads entering together still build a single
            // Geocoder.
            synchronized(Geocoder::class.java) {
                if (geocoder == null) {
                    geocoder = Geocoder(this, Locale.getDefault())
                }
            }
        }
        if (lng == null) {
            return null
        }
        try {
            // Asks for at most one result, so index 0 is the only candidate.
            val result = geocoder?.getFromLocation(lng.latitude, lng.longitude, 1)
            if (!result.isNullOrEmpty())
                return result[0]
        } catch (exc: IOException) {
            ErrorLogger.logError(className,exc)
        }
        return null
    }

    /**
     * Wraps the three-step lookup as a Maybe: it succeeds with an address from the cache or device
     * geocoder, or later from the remote reply on the main thread. A failed remote call completes
     * empty, so the subscriber gets neither an address nor an error.
     */
    private fun reverseGeocode(lng: LatLng?): Maybe<Address> {
        return Maybe.create { e: MaybeEmitter<Address> ->
            val tmp = "${lng?.latitude},${lng?.longitude}"
            // The cache key is "lat,lng" built from the raw doubles, e.g. 48.1,11.5 gives
            // "48.1,11.5", so only exactly equal points hit. Nothing here writes to the cache.
            val cache = configStore.addressCache[tmp]
            if (cache != null) {
                e.onSuccess(cache)
            } else {
                val result = geocodeLocation(lng)
                if (result != null)
                    e.onSuccess(result)
                else {
                    // The device geocoder had no result, ask the remote geocoding service
                    var url = AppUrls.geocodeUrl + "&point=" + lng?.latitude + "," + lng?.longitude
                    // The key comes from preferences.graphhopperApiKey and is added after the
                    // point parameter.
                    url = "$url&key=${preferences.graphhopperApiKey}"
                    // This inner request is tracked by the activity's disposables, not by the
                    // outer Maybe, so it is disposed only along with the activity.
                    disposables?.add(
                        ApiClient.getApiService().geocode(url)
                        .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ geocoderResult ->
                                val geocodeAddress = Address(Locale.getDefault())
                                // adminArea, subAdminArea and subLocality all take the first hit's
                                // city.
                                if(!geocoderResult.hits.isNullOrEmpty()) {
                                geocodeAddress.adminArea =
                                    geocoderResult.hits!!.get(0).city
                                geocodeAddress.subAdminArea =
                                    geocoderResult.hits!!.get(0).city
                                geocodeAddress.subLocality =
                                    geocoderResult.hits!!.get(0).city
                                geocodeAddress.featureName =
                                    geocoderResult.hits!!.get(0).name
                                geocodeAddress.setAddressLine(0, geocoderResult.hits!!.get(0).toString())
                                // lng cannot be null here, since a null point would have produced
                                // a "null" point parameter before this reply.
                                geocodeAddress.latitude = lng!!.latitude
                                geocodeAddress.longitude = lng.longitude
                                e.onSuccess(geocodeAddress) } },
                            {
                                e.onComplete()
                            })
                    )
                }
            }
        }
    }

    /**
     * Returns the SettingsClient created lazily on first access.
     */
    private fun getSettingsClient(): SettingsClient {
        return locationSettingsClient
    }

    /**
     * Only the first grant result is read, matching the single fine-location permission this
     * screen asks for.
     */
    private fun handleLocationPermissionResult(grantResults: IntArray) {
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

            // If the system would still show the rationale, the user may be asked again; otherwise
            // only app settings can grant it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLocationPermissionDialog()
            } else {
                showSettingsDialog(REQUEST_LOCATION_PERMISSIONS)
            }
        }
    }

    /**
     * Fills the field for the current mode and hides its marker; a null address changes nothing,
     * so the marker stays visible.
     */
    private fun showAddress(address: Address?){
        if (address != null) {
            if (isPickMode) {
                binding.mapAddress.ivPickUpMarker.visibility = View.GONE
                binding.mapAddress.etPickUp.setText(AppUtils.formatAddress(address))
            } else {
                binding.mapAddress.ivDestinationMarker.visibility = View.GONE
                binding.mapAddress.etDest.setText(AppUtils.formatAddress(address))
            }
        }
    }

    /**
     * Centres on the application's last known location at the given zoom; without one the camera
     * does not move.
     */
    private fun zoomToCurrentLocation(zoom: Float) {
        val loc = application2?.lastLocation
        if (loc != null) {
            val center = LatLng(loc.latitude, loc.longitude)
            val cameraPosition = CameraPosition.Builder().target(center).zoom(zoom).build()
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * Centres on the point at fixed zoom 17; a null point leaves the camera unchanged.
     */
    private fun moveCameraTo(lng : LatLng?){
        if( lng != null) {
            val center = LatLng(lng.latitude, lng.longitude)
            val cameraPosition = CameraPosition.Builder().target(center).zoom(17f).build()
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * "Retry" requests the permission again; the other choice closes every activity in this task
     * via finishAffinity.
     */
    private fun showLocationPermissionDialog() {
        GenericPopUpDialog.create(
            message = resources.getString(R.string.msg_reason_for_permission_location),
            enableText = getString(R.string.text_re_try),
            disableText = getString(R.string.text_i_am_sure),
            onClickEnable = { requestLocationPermission() },
            onClickDisable = { finishAffinity() }
        ).show(supportFragmentManager, "pop_up_dialog")
    }

    /**
     * Opens the app settings page for a result under requestCode; declining closes the task's
     * activities.
     */
    private fun showSettingsDialog(requestCode: Int) {
        GenericPopUpDialog.create(
            message = resources.getString(R.string.msg_permission_notification),
            enableText = getString(R.string.text_settings),
            disableText = getString(R.string.text_exit_caps),
            onClickEnable = { startActivityForResult(createAppSettingsIntent(), requestCode) },
            onClickDisable = { finishAffinity() }
        ).show(supportFragmentManager, "pop_up_dialog")
    }

    /**
     * Builds a tooltip above the centre pin that the Balloon library shows once per
     * "TooltipLocationOnMap" preference name, thanks to setShowCounts(1), and dismisses after ten
     * seconds. Called from every onResume.
     */
    fun showTooltip(){
        val mAddRideTolltip = Balloon.Builder(baseContext)
            .setLayout(R.layout.layout_custom_tooltip)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setElevation(8)
            .setArrowElevation(8)
            .setCornerRadius(8f)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            .setMarginLeft(16)
            .setMarginRight(16)
            .setArrowColor(ContextCompat.getColor(this, R.color.white))
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setLifecycleOwner(this)
            .setPreferenceName("TooltipLocationOnMap")
            .setShowCounts(1)
            .build()
        val tvCLose = mAddRideTolltip.getContentView().findViewById<TextView>(R.id.tvClose) as TextView
        val tvTitle = mAddRideTolltip.getContentView().findViewById<TextView>(R.id.tvTitle) as TextView
        val tvDetail = mAddRideTolltip.getContentView().findViewById<TextView>(R.id.tvTooltipDetail) as TextView
        tvTitle.text = getString(R.string.search_choose_on_map)
        tvDetail.text = getString(R.string.msg_drag_cursor_to_choose_position)

        tvCLose.setOnClickListener(View.OnClickListener {
            mAddRideTolltip.dismiss()
        })

        mAddRideTolltip.showAlignTop(binding.ivPinMap)
        mAddRideTolltip.dismissWithDelay(10000L)
        // An empty overlay click handler, so touches on the overlay do nothing.
        mAddRideTolltip.setOnBalloonOverlayClickListener { }
    }

    /**
     * Confirm action: saves the field text plus the camera target as the selected pick-up or
     * destination and closes with RESULT_OK. Does nothing before the map is ready.
     */
    override fun onRefresh() {
        if (googleMap != null) {
            if (isPickMode) {
                val address = binding.mapAddress.etPickUp.getText().toString()
                // Coordinates fall back to 0.0 when the camera position or target is null.
                val addressItem = AddressItem(address, location = Location2(googleMap?.cameraPosition?.target?.latitude ?: 0.0, googleMap?.cameraPosition?.target?.longitude ?: 0.0))
                configStore.selectedPickUp = addressItem
                // Only an item that passes hasLocation ends the screen; otherwise an error message
                // is shown and the user stays.
                if (addressItem.hasLocation()) {
                    val intent = Intent()
                    // Lets the caller tell which slot was updated without reading configStore.
                    intent.putExtra("is_pick", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    baseViewModel.showError(getString(R.string.something_went_wrong))
                }
            } else {
                val address = binding.mapAddress.etDest.getText().toString()
                val addressItem = AddressItem(address, location = Location2(googleMap?.cameraPosition?.target?.latitude ?: 0.0, googleMap?.cameraPosition?.target?.longitude ?: 0.0))
                configStore.selectedDestination = addressItem
                if (addressItem.hasLocation()) {
                    val intent = Intent()
                    intent.putExtra("is_pick", false)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    baseViewModel.showError(getString(R.string.something_went_wrong))
                }
            }
        }
    }

    /**
     * Recentres on the last known location while keeping the current zoom, or 17 before the map is
     * ready.
     */
    override fun onReset() {
        zoomToCurrentLocation(googleMap?.cameraPosition?.zoom ?: 17f)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        configureMap()
    }

    /**
     * Each camera stop shows the marker for the current mode, then looks up the address off the
     * main thread; showAddress hides the marker again once an address arrives.
     */
    override fun onCameraIdle() {
        if (!skipNextCameraUpdate) {
            lastCameraTarget = googleMap?.cameraPosition?.target
            if (isPickMode) {
                binding.mapAddress.ivPickUpMarker.visibility = View.VISIBLE

            } else {
                binding.mapAddress.ivDestinationMarker.visibility = View.VISIBLE
            }
            disposables?.add(
                reverseGeocode(lastCameraTarget)
                .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { address -> showAddress(address) },
                        { throwable ->
                            AppUtils.showToast(getString(R.string.something_went_wrong), this)
                            ErrorLogger.logRxError(className,throwable)
                        }))
        }
        // Cleared unconditionally, so one skipped idle never suppresses the following one.
        skipNextCameraUpdate = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override val layoutId get() = R.layout.activity_choose_location_on_map

    override fun createViewModel(): StatusViewModel =
        ViewModelProvider(this).get(StatusViewModel::class.java)

    /**
     * The order matters: baseViewModel.view must be set before the click listeners can reach
     * onRefresh/onReset, and isPickMode is read before the fields are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = baseViewModel
        initToolbar(binding.toolbar)
        baseViewModel.view = this

        disposables = CompositeDisposable()

        ViewBindings.setDebouncedClickListener(binding.ivDialogLocation) {
            baseViewModel.view?.onReset()
        }

        isPickMode = intent.getBooleanExtra("is_pick", false)
        ViewBindings.setDebouncedClickListener(binding.btnConfirm) {
            baseViewModel.view?.onRefresh()
        }

        ViewBindings.setDebouncedClickListener(binding.mapAddress.etDest) {
            baseViewModel.view?.onReset()
        }
        ViewBindings.setDebouncedClickListener(binding.mapAddress.etPickUp) {
            baseViewModel.view?.onReset()
        }
        // Shows baseViewModel.messages, such as the error from onRefresh, as snackbars on the main
        // layout.
        binding.cdMain.setupSnackBar(this, baseViewModel.messages)


        mapView = binding.mapView
        // MapView must receive onCreate before getMapAsync; onMapReady then runs configureMap.
        mapView?.onCreate(savedInstanceState)
        mapView?.let {
            it.getMapAsync(this@ChooseLocationOnMapActivity)
        }
        binding.mapAddress.etDest.setEnabled(true)
        binding.mapAddress.etPickUp.setEnabled(true)
        // Fields stay clickable but do not take focus on touch, so a tap triggers the recentre
        // listener instead of opening the keyboard.
        binding.mapAddress.etPickUp.setFocusableInTouchMode(false)
        binding.mapAddress.etDest.setFocusableInTouchMode(false)

        binding.mapAddress.etPickUp.setHint(getString(R.string.pick_up_address))
        if (isPickMode) {
            setTitle(getString(R.string.stitle_confirm_starting_location))
            val pickUpAddress = configStore.selectedPickUp
            if (pickUpAddress != null) {
                binding.mapAddress.etPickUp.setText(pickUpAddress.formattedAddress)
            }
            binding.ivPinMap.setImageDrawable(
                BitmapDrawable(
                    resources,
                    AppUtils.getDrawableBitmap(this, R.drawable.ic_user_on_map)
                )
            )
            binding.mapAddress.etDest.background = null
            binding.mapAddress.etPickUp.background =
                ContextCompat.getDrawable(this, R.drawable.bg_pickup_address)
        } else {
            // In destination mode the pick-up field shows configStore.pickUpAddress as context.
            binding.mapAddress.etPickUp.setText(configStore.pickUpAddress)
            val destinationAddress = configStore.selectedDestination
            if (destinationAddress != null) {
                binding.mapAddress.etDest.setText(destinationAddress.formattedAddress)
            }
            binding.ivPinMap.setImageDrawable(
                BitmapDrawable(
                    resources,
                    AppUtils.getDrawableBitmap(this, R.drawable.ic_destination_on_map)
                )
            )
            setTitle(getString(R.string.stitle_select_destination))

            binding.mapAddress.etPickUp.background = null
            binding.mapAddress.etDest.background =
                ContextCompat.getDrawable(this, R.drawable.bg_destination_address)
        }
        // Without a cached location, asks for permission, fetches the last location into the
        // application and checks device settings, so later recentring has a point to use.
        if (application2?.lastLocation == null) {
            ensureLocationPermission()
            locationViewModel = ViewModelProvider(this).get(LocationViewModel::class.java)
            locationViewModel?.bindToLifecycle(this)
            locationViewModel?.requestLastLocation { location: Location? ->
                if (location != null) {
                    application2?.setLastLocation(location)
                }
            }
            requestLocationSettings()
        }
    }

    /**
     * Disposing first stops any pending geocode from touching views while the map is cleared and
     * destroyed.
     */
    override fun onDestroy() {
        disposables?.dispose()
        googleMap?.clear()
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was interrupted, so there is nothing to read.
        if (grantResults.size == 0) {
            return
        }
        when (requestCode) {
            REQUEST_LOCATION_PERMISSIONS -> handleLocationPermissionResult(grantResults)
        }
    }

    /**
     * The tooltip is shown before the map resumes; the show count keeps it from reappearing after
     * the first time.
     */
    override fun onResume() {
        super.onResume()
        showTooltip()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    /**
     * Registering the idle listener here means no geocoding happens before the map is ready.
     */
    private fun configureMap() {
        googleMap?.uiSettings?.setMyLocationButtonEnabled(true)
        googleMap?.uiSettings?.setMapToolbarEnabled(false)
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap?.setOnCameraIdleListener(this)
        // Top and bottom padding both use map_padding_top, keeping the visible centre in the
        // middle of the view.
        googleMap?.setPadding(
            0,
            resources.getDimension(R.dimen.map_padding_top).toInt(),
            0, resources.getDimension(R.dimen.map_padding_top).toInt()
        )


        var loc = application2?.lastLocation
        var point = if (loc != null) LatLng(loc.latitude, loc.longitude) else null
        // Starts at the other leg's point, the destination in pick mode or the pick-up otherwise,
        // falling back to the last location; with neither, the camera stays where it is.
        if(isPickMode)
            moveCameraTo(configStore.selectedDestination?.latLng ?: point)
        else
            moveCameraTo(configStore.selectedPickUp?.latLng ?: point)
    }

    override fun onBackAction() {
        onBackPressed()
    }

    companion object {
        /**
         * Request code for the location-settings resolution dialog started in
         * requestLocationSettings.
         */
        private const val REQ_CHECK_SETTINGS = 32
        /**
         * Request code for both the permission request and the app settings screen opened from
         * showSettingsDialog.
         */
        private const val REQUEST_LOCATION_PERMISSIONS = 2
    }
}
