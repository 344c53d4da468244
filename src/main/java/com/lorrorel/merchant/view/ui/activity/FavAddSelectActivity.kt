/*
 * Lets the user pick a favourite address by panning a Google map and confirming the spot under the
 * camera. Each time the camera comes to rest, the position is debounced, reverse-geocoded off the
 * main thread and shown in the bottom card, which also replaces selectedAddress. On confirm,
 * address type 3 is handed to SaveFavouriteLocationActivity. Other types are posted as a home or
 * work favourite, mirrored into configStore, and the screen finishes with RESULT_OK. The
 * skipNextCameraIdle flag is shared by onMapReady, the camera-idle listener and
 * updateAddressForLocation. It keeps the first programmatic camera move onto a preset address from
 * being geocoded over the preset.
 */
package com.lorrorel.merchant.view.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.Location2
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.app.state.Result
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.LocationGeocoder
import com.lorrorel.merchant.databinding.LoadingMapBinding
import com.lorrorel.merchant.viewmodel.GenericViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class FavAddSelectActivity : BaseActivity<LoadingMapBinding, GenericViewModel>(), OnMapReadyCallback,
    View.OnClickListener {

    // ── GoogleMap ─────────────────────────────────────────────────────────────
    private var googleMap: GoogleMap? = null
    /**
     * Read from the application only in onMapReady, so it stays null until the map is ready.
     */
    private var currentLocation: Location? = null

    // ── Intent data ───────────────────────────────────────────────────────────
    private var addressType: Int = 0
    private var initialLocation: LatLng? = null
    private var addressId: String? = null
    private var addressName: String? = null
    /**
     * The address that confirm acts on; it is replaced by every successful reverse-geocode and by
     * a preset "address_item" extra.
     */
    private var selectedAddress: AddressItem? = null
    /**
     * Set just before the camera moves onto a preset address, so that the idle event this move
     * causes does not trigger a lookup; the next idle callback resets it.
     */
    private var skipNextCameraIdle = false

    // ── RxJava disposables ────────────────────────────────────────────────────
    private val disposables = CompositeDisposable()
    /**
     * Holds the camera-idle stream, which is kept apart from disposables because showAddress
     * clears disposables.
     */
    private var cameraIdleSubscription: Disposable? = null

    override val layoutId get() = R.layout.activity_fav_add_select

    // ─────────────────────────────────────────────────────────────────────────
    // MVVM: create ViewModel with Activity scope
    // ─────────────────────────────────────────────────────────────────────────

    override fun createViewModel(): GenericViewModel =
        ViewModelProvider(this)[GenericViewModel::class.java]

    // ─────────────────────────────────────────────────────────────────────────
    // Reverse-geocode a map position into an address
    // ─────────────────────────────────────────────────────────────────────────

    private fun reverseGeocode(lng: LatLng): Observable<Result<Address>> {
        // The geocoder instance is obtained from the Application, not the Activity, and emits a
        // Result wrapper; only Result.Success is used further down.
        return LocationGeocoder.getOrCreate(application).observeAddress(lng)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // onCreate
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(binding.toolbar)

        addressType = intent.extras?.getInt("address") ?: 0
        initialLocation = intent.getParcelableExtra("location")
        addressId = intent.getStringExtra("address_id")
        addressName = intent.getStringExtra("address_name")
        selectedAddress = intent.getParcelableExtra("address_item")

        binding.btnConfirmFavAddress.setOnClickListener(this)
        binding.iconView.setOnClickListener(this)
        binding.fSelectedAddress.setOnClickListener(this)

        // MapView does not follow the Activity lifecycle on its own, so each lifecycle callback in
        // this class is forwarded to it, starting here with the saved state.
        binding.eventMapView.onCreate(savedInstanceState)
        // onMapReady runs later and asynchronously, so googleMap is null until then and every use
        // of it is null-safe.
        binding.eventMapView.getMapAsync(this)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_groupe_11108)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Google Map ready
    // ─────────────────────────────────────────────────────────────────────────

    private fun configureMap() {
        googleMap?.uiSettings?.apply {
            isMyLocationButtonEnabled = true
            isZoomControlsEnabled = false
        }
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    override fun onMapReady(map: GoogleMap) {
        // Stored first because configureMap, the camera moves and observeCameraIdle all read the
        // field rather than the parameter.
        googleMap = map
        configureMap()

        // Debounce camera-idle events before reverse-geocoding the target
        cameraIdleSubscription = observeCameraIdle(googleMap)
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { latLng -> updateAddressForLocation(latLng) },
                { error -> ErrorLogger.log(className, error) }
            )

        // The top padding dimension is applied to both the top and the bottom, so the visible map
        // centre, and so the target that gets geocoded, stays at the vertical middle.
        googleMap?.setPadding(
            0,
            resources.getDimension(R.dimen.map_padding_top).toInt(),
            0,
            resources.getDimension(R.dimen.map_padding_top).toInt()
        )

        // Grab current location from Application
        currentLocation = lorroRelApplication?.lastLocation

        // A preset address is shown directly and needs no geocode. Without one, the camera goes to
        // the "location" extra, or to the last known location if that extra is null.
        selectedAddress?.let { item ->
            skipNextCameraIdle = true
            moveCameraTo(item.latLng)
            showAddress(null, selectedAddress)
        } ?: moveCameraTo(initialLocation)
    }

    /**
     * Observable that emits the camera target each time the map becomes idle.
     */
    private fun observeCameraIdle(map: GoogleMap?): Observable<LatLng> =
        Observable.create { emitter ->
            map?.setOnCameraIdleListener {
                // Emits only when no skip is pending and the target is not exactly (0.0, 0.0). The
                // flag is reset on every idle event whether or not it emitted.
                if (!skipNextCameraIdle && (map.cameraPosition.target.latitude != 0.0 || map.cameraPosition.target.longitude != 0.0)) {
                    emitter.onNext(map.cameraPosition.target)
                }
                skipNextCameraIdle = false
            }
        }

    /**
     * Puts the card into its loading state and then starts a reverse-geocode. A result that is not
     * Success, or an error, leaves the shimmer running and the button dimmed.
     */
    private fun updateAddressForLocation(location: LatLng) {
        // This is a second check on the same flag, made after the debounce, when a skip may have
        // been requested while the event was waiting.
        if (skipNextCameraIdle) {
            skipNextCameraIdle = false
            return
        }

        binding.placeholderGroup.visibility = View.VISIBLE
        binding.progressIndicator.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.btnConfirmFavAddress.apply {
            visibility = View.VISIBLE
            alpha = 0.5f
            text = ""
        }
        binding.shimmerLayout.apply {
            visibility = View.VISIBLE
            binding.fSelectedAddress.visibility = View.GONE
            startShimmer()
        }
        binding.tvTitle.visibility = View.GONE
        binding.tvSubtitle.text = ""
        binding.footerText.text = ""

        // The lookup is added to disposables so that showAddress, or onDestroy, can dispose it if
        // it is still pending.
        disposables.add(
            reverseGeocode(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result is Result.Success) {
                            showAddress(result.value, null)
                        }
                    },
                    { error -> ErrorLogger.log(className, error) }
                )
        )
    }

    /**
     * Fills the card either from a fresh geocode (address) or from a preset item (addressItem),
     * giving the geocode priority. With both null, it shows empty text and leaves selectedAddress
     * unchanged.
     */
    private fun showAddress(address: Address?, addressItem: AddressItem?) {
        val addressString: String
        if (address != null) {
            addressString = AppUtils.formatAddress(address)
            // The new AddressItem gets its coordinates from the geocoded Address, not from the
            // camera target, so they can differ slightly from where the pin sits.
            selectedAddress = AddressItem(
                addressString,
                location = Location2(address.latitude, address.longitude)
            )
        } else if (addressItem != null) {
            addressString = addressItem.address ?: ""
            selectedAddress = addressItem
        } else {
            addressString = ""
        }

        binding.placeholderGroup.visibility = View.VISIBLE
        binding.progressIndicator.visibility = View.GONE
        binding.loadingIndicator.visibility = View.GONE
        binding.btnConfirmFavAddress.apply {
            alpha = 1f
            text = getString(R.string.text_confirm)
        }
        binding.shimmerLayout.visibility = View.GONE
        binding.fSelectedAddress.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = addressString

        // Disposes every lookup still held, so an older in-flight geocode cannot later overwrite
        // the address just shown.
        disposables.clear()

        // Splits at the first comma only. "12 Main St, Springfield, IL" gives the subtitle "12
        // Main St" and the footer "Springfield, IL". With no comma, both show the same text, and
        // an empty string leaves both empty.
        val addressParts = addressString.split(",", limit = 2)
        binding.tvSubtitle.text = addressParts[0]
        val subtitle = if (addressParts.size > 1)
            addressParts[1].trim()
        else
            addressParts[0].trim()
        binding.footerText.text = subtitle
    }

    /**
     * Always zooms to level 17, and falls back to the last known location when the given location
     * is null.
     */
    private fun moveCameraTo(location: LatLng?) {
        location?.let {
            val latLng = LatLng(it.latitude, it.longitude)
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(latLng).zoom(17f).build()
            ))
        } ?: moveCameraToCurrentLocation()
    }

    private fun moveCameraToCurrentLocation() {
        // Does nothing when no last location was available, for example before onMapReady has run.
        val latLng = currentLocation ?: return
        val target = LatLng(latLng.latitude, latLng.longitude)
        googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().target(target).zoom(17f).build()
        ))
    }

    // ── Save favourite ────────────────────────────────────────────────────────

    @SuppressLint("CheckResult")
    private fun saveFavourite(home: Boolean) {
        // Loading is hidden again only in onSaveResponse or in the error branch of the request
        // below.
        baseViewModel.showLoading()

        val map = baseViewModel.buildBaseParams()
        // Sends an empty string when there is no selection or no fullAddress. The coordinates
        // below are then sent as null.
        val addressString = selectedAddress?.fullAddress ?: ""

        if (home) {
            map["home_address"] = addressString
            map["home_latitude"] = selectedAddress?.latLng?.latitude
            map["home_longitude"] = selectedAddress?.latLng?.longitude

            // If a home entry already exists in the cached favourites, it is updated in place so
            // that the change shows without a reload; if there is none, nothing is added.
            val favItem = configStore.favouriteAddresses
                ?.find { it.addressType == "home" }

            favItem?.apply {
                icon = R.drawable.ic_fav_home
                address = addressString
                addressName = getString(R.string.text_home)
                selectedAddress?.latLng?.let { latLng ->
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                }
            }

            configStore.setRouteNote(addressString)
            configStore.destinationLine = AppUtils.cleanAddressText(addressString)
            // Here home also becomes the pick-up point, with 0.0 used for missing coordinates.
            configStore.pickUpLat = selectedAddress?.latLng?.latitude ?: 0.0
            configStore.pickUpLng = selectedAddress?.latLng?.longitude ?: 0.0
        } else {
            map["work_address"] = addressString
            map["work_latitude"] = selectedAddress?.latLng?.latitude
            map["work_longitude"] = selectedAddress?.latLng?.longitude

            // As in the home branch, only an existing "work" entry is updated.
            val favItem = configStore.favouriteAddresses
                ?.find { it.addressType == "work" }

            favItem?.apply {
                icon = R.drawable.ic_fav_work
                address = addressString
                addressName = getString(R.string.text_work)
                selectedAddress?.latLng?.let { latLng ->
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                }
            }

            configStore.setRouteTitle(addressString)
            configStore.destinationPlaceId = AppUtils.cleanAddressText(addressString)
            // Here work becomes the destination, again with 0.0 used for missing coordinates.
            configStore.destinationLat = selectedAddress?.latLng?.latitude ?: 0.0
            configStore.destinationLng = selectedAddress?.latLng?.longitude ?: 0.0
        }

        // The request is subscribed without keeping the Disposable, so it is not cancelled by
        // onDestroy. On error, loading is hidden and the error is logged but not shown to the
        // user.
        ApiClient.getApiService().saveFavouriteAddresses(ApiClient.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe(
                { response -> onSaveResponse(response) },
                { error ->
                    baseViewModel.hideLoading()
                    ErrorLogger.log(className, error)
                }
            )
    }

    /**
     * Closes the screen on a successful save, otherwise shows the returned error.
     */
    private fun onSaveResponse(response: IntentionResponse) {
        baseViewModel.hideLoading()
        // On success, the caller receives is_skip=false. On failure, the screen stays open so that
        // the user can try again.
        if (response.isSuccess) {
            val intent = Intent()
            intent.putExtra("is_skip", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            AppUtils.showErrorCode(response.errorCode, this)
        }
    }

    /**
     * Passes the caller's intent data and action along, and uses the same request code as the save
     * screen, so onActivityResult handles both screens alike.
     */
    private fun openFavouriteSearch(addressType: Int) {
        val intent = Intent(this, FavouriteSearchActivity::class.java)
        intent.putExtra("address", addressType)
        intent.putExtra("is_from_choose_fav", true)
        intent.data = getIntent().data
        intent.action = getIntent().action
        startActivityForResult(intent, 18880, null)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle wiring
    // ─────────────────────────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child leaves this screen open. An OK result passes the child's is_skip on,
        // defaulting to false, and closes this screen as well.
        if (requestCode == 18880 && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            intent.putExtra("is_skip", data?.extras?.getBoolean("is_skip", false) ?: false)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super, which has already started finishing the Activity, so the reverse
        // slide applies to the exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onBackAction() = onBackPressed()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirmFavAddress -> when {
                // Type 3 is forwarded before any location check, so the save screen receives
                // selectedAddress even when it is null or has no coordinates.
                addressType == 3 -> {
                    val intent = Intent(this, SaveFavouriteLocationActivity::class.java)
                    intent.putExtra("address", selectedAddress)
                    intent.putExtra("address_id", addressId)
                    intent.putExtra("address_name", addressName)
                    intent.data = getIntent().data
                    intent.action = getIntent().action
                    startActivityForResult(intent, 18880, null)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                // For other types, saving requires coordinates. Type 1 saves as home, and any
                // other value as work.
                selectedAddress?.hasLocation() == true ->
                    saveFavourite(addressType == 1)
                else ->
                    AppUtils.showToast(getString(R.string.text_place_not_found), this)
            }
            R.id.fSelectedAddress -> openFavouriteSearch(addressType)
            // Recentres on the location read in onMapReady, and does nothing if that location is
            // null.
            R.id.ivTargetLocation -> moveCameraToCurrentLocation()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Map lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        binding.eventMapView.onResume()
        setToolbarAlpha(0)
    }

    override fun onPause() {
        // MapView pause, stop and destroy are forwarded before super, the reverse of the start and
        // resume order.
        binding.eventMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Disposes any geocode still pending, so that its callback cannot touch the binding after
        // the map is destroyed.
        disposables.clear()
        binding.eventMapView.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        binding.eventMapView.onStart()
    }

    override fun onStop() {
        binding.eventMapView.onStop()
        super.onStop()
    }
}
