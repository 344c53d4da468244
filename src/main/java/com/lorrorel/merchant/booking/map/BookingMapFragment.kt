/*
 * Drives a booking screen on a Google map. The user pans the map under a fixed pin to set a pickup
 * and then a destination, and each settled camera position is reverse-geocoded into an address.
 * Confirming the destination loads the vehicle types for the pickup, selects one, and starts a
 * repeating nearby-driver poll; promo-code and fare-estimate requests then fill the fare panel. A
 * ride is booked now through createTrip, or scheduled through a date and time picker and
 * createScheduledTrip, and surge, wallet, top-up, card and corporate-account outcomes turn into
 * dialogs or screen changes. Step state lives in a few boolean flags, in the ride button's text
 * and in the activity's configStore and orderState, while RxJava requests deliver on the main
 * thread and are grouped into disposable sets that are cleared or disposed at fixed lifecycle
 * points.
 */
package com.lorrorel.merchant.booking.map

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.GlideException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.lorrorel.merchant.model.Detail
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.model.Vehicle
import com.lorrorel.merchant.model.VehicleType
import com.lorrorel.merchant.response.CorporateAccountResponse
import com.lorrorel.merchant.response.FareEstimateResponse
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.GetNearByProviderResponse
import com.lorrorel.merchant.response.PromoCodeResponse
import com.lorrorel.merchant.response.PromoCodeListResponse
import com.lorrorel.merchant.response.TripResponse
import com.lorrorel.merchant.response.CreateTripResponse
import com.lorrorel.merchant.response.VehicleTypeListResponse
import com.lorrorel.merchant.app.state.OrderState
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.app.state.Result
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.network.ApiClient.getAppApiService
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ConsumableValue
import com.lorrorel.merchant.data.utils.LocationGeocoder
import com.lorrorel.merchant.data.utils.ImageLoader
import com.lorrorel.merchant.data.utils.PaymentAndListNames
import com.lorrorel.merchant.data.utils.HeightAnimation
import com.lorrorel.merchant.databinding.MapScreenBinding2
import com.lorrorel.merchant.adapter.VehicleAdapter
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.dialog.SurgePriceDialog
import com.lorrorel.merchant.dialog.TopUpDialog
import com.lorrorel.merchant.dialog.VehicleDetailsDialog
import com.lorrorel.merchant.view.customeview.CustomEventMapView
import com.lorrorel.merchant.view.ui.activity.ChoosePaymentModeActivity
import com.lorrorel.merchant.view.ui.activity.DestinationSelectionActivity
import com.lorrorel.merchant.view.ui.activity.TopUpActivity
import com.lorrorel.merchant.viewmodel.TripViewModel
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class BookingMapFragment : DrawerFragment(), OnMapReadyCallback {

  /**
   * Day picked in the date dialog, kept as epoch millis that still carry the time of day from when
   * the picker opened; onTimeChosen overwrites its hour and minute.
   */
  private var selectedDateMillis: Long = 0
  /**
   * Milliseconds from now until the scheduled ride time, computed in onTimeChosen, sent as
   * start_time and fed to computeSurgeFlag to find the ride hour.
   */
  private var scheduleDelayMillis: Long = 0
  /**
   * Second line of the schedule button text: the short date from onDateChosen, then " at " and the
   * time appended once a time is accepted.
   */
  private var scheduleLabel: String? = null
  /**
   * A cleared map leaves marker references pointing at removed markers; reset paths set them to
   * null so the next draw adds fresh ones.
   */
  private var pickupMarker: com.google.android.gms.maps.model.Marker? = null
  private var destinationMarker: com.google.android.gms.maps.model.Marker? = null
  private var alertDialog: TopUpDialog? = null
  private var selectedVehicle: VehicleType? = null
  private var currentLocationMarker: com.google.android.gms.maps.model.Marker? = null
  /**
   * Subscription to the debounced camera-idle positions; disposed in onDestroyView.
   */
  private var locationSubscription: io.reactivex.disposables.Disposable? = null
  /**
   * Blocks a second booking tap while one is being submitted. Set in sendBookingRequest; reset by
   * showSurgeDialog, trip responses, failed schedule responses, onTripRequestError and the end of
   * hideRequestView.
   */
  private var bookingInProgress: Boolean = false
  /**
   * False while the pickup is being chosen and true once the pickup is confirmed and the
   * destination pin is in use; updateAddressForLocation and confirmPickupLocation branch on it.
   */
  private var pickupMode: Boolean = false
  /**
   * Set by destinationSetOrAdd once a destination location exists; while it is true, camera moves
   * no longer overwrite the destination.
   */
  private var destinationSet: Boolean = false
  /**
   * Set just before a programmatic camera move so that the idle event that follows is not
   * geocoded.
   */
  private var ignoreCameraIdle: Boolean = false
  /**
   * Set only in onActivityResult for request 1003; cleared by handleBackPress,
   * setRequestViewVisible(false) and the ACCEPTED broadcast.
   */
  private var skipLocationUpdate: Boolean = false

  private lateinit var binding: MapScreenBinding2
  /**
   * Id of the selected vehicle entry, sent as service_type_id in driver, promo, fare,
   * corporate-account and booking requests.
   */
  private var serviceTypeId: String? = null
  /**
   * The selected vehicle's typeId, sent as vehicle_type_id to promo requests and to the payment
   * screen.
   */
  private var vehicleTypeId: String? = null
  /**
   * True when the selected vehicle has isSurgeHours == 1; computeSurgeFlag returns 0 while it is
   * false.
   */
  private var surgeEnabled: Boolean = false
  /**
   * Multiplier text that showSurgeDialog turns into a percentage.
   */
  private var surgeMultiplier: String? = null
  private var vehicleAdapter: VehicleAdapter? = null
  private var keyListener: View.OnKeyListener? = null
  private var googleMap: GoogleMap? = null
  private var mapView: CustomEventMapView? = null
  private var localBroadcastManager: androidx.localbroadcastmanager.content.LocalBroadcastManager? = null
  /**
   * Passed to VehicleAdapter and indexed by the adapter's position callbacks, so it is cleared and
   * refilled in place and never reassigned.
   */
  private var vehicleTypeList: ArrayList<VehicleType> = arrayListOf()
  /**
   * Unit name from AppUtils.getUnitName, appended to distance labels; empty until a vehicle is
   * applied.
   */
  private var distanceUnit: String = ""
  /**
   * Shared by the date picker, the time picker and onTimePicked; each picker clears it and resets
   * it to now in the order's timezone.
   */
  private var calendar: Calendar = Calendar.getInstance()
  private var rideStatusReceiver: RideStatusReceiver = RideStatusReceiver()
  /**
   * Pickup, destination and car markers that fitMarkersInBounds frames; rebuilt on every
   * updateMarkers call.
   */
  private var routeMarkers: ArrayList<com.google.android.gms.maps.model.Marker> = arrayListOf()
  /**
   * Car markers from the latest nearby-driver poll; they are given the car icon when it finishes
   * loading.
   */
  private var driverMarkers: ArrayList<com.google.android.gms.maps.model.Marker> = arrayListOf()
  /**
   * Sent unchanged with nearby-driver and trip requests.
   */
  private val receivedTripFromGender: ArrayList<String> = arrayListOf()
  private val accessibilityOptions: ArrayList<String> = arrayListOf()
  private val providerLanguages: ArrayList<String> = arrayListOf()
  /**
   * Holds the repeating nearby-driver poll; it is cleared before each restart so only one poll
   * runs at a time.
   */
  private var etaDisposables = io.reactivex.disposables.CompositeDisposable()
  /**
   * Vehicle-type, promo, fare and corporate-account requests; cleared by cancelRequests.
   */
  private var requestDisposables = io.reactivex.disposables.CompositeDisposable()
  /**
   * Reverse-geocoding subscriptions, disposed only in onDetach.
   */
  private var addressDisposables = io.reactivex.disposables.CompositeDisposable()
  // Trip creation requests, cleared when the view is destroyed.
  private var tripDisposables = io.reactivex.disposables.CompositeDisposable()

  /**
   * Runs when getMapAsync from onActivityCreated delivers the map. Settings and the camera-idle
   * stream are wired first, then the map_padding_top value is applied to both the top and the
   * bottom. Finally the last known location is requested, and its callback stores it and centres
   * the map through showCurrentLocation.
   */
  override fun onMapReady(googleMap: GoogleMap) {
    this.googleMap = googleMap
    setupMapSettings()
    googleMap.clear()

    googleMap.setPadding(
      0,
      resources.getDimension(com.lorrorel.merchant.R.dimen.map_padding_top).toInt(),
      0,
      resources.getDimension(com.lorrorel.merchant.R.dimen.map_padding_top).toInt()
    )
    if (drawerActivity != null) {
      drawerActivity.locationTracker.requestLastLocation { location -> onLocationUpdated(location) }
    }
  }

  private fun setupMapSettings() {
    googleMap?.uiSettings?.isMyLocationButtonEnabled = true
    googleMap?.uiSettings?.isMapToolbarEnabled = false
    // 1 is GoogleMap.MAP_TYPE_NORMAL.
    googleMap?.setMapType(1)
    // Idle events are debounced by 500 ms, so a burst of pans geocodes only the final position:
    // settling at 0 ms and again at 300 ms gives one lookup at about 800 ms. Both schedulers are
    // the main thread because the Maps SDK listener must be installed and read there.
    locationSubscription =
      cameraIdleUpdates(googleMap)
        .debounce(500L, TimeUnit.MILLISECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
          { cameraCenter -> updateAddressForLocation(cameraCenter) },
          { error -> ErrorLogger.logThrowable(logTag, error) }
        )
  }

  // Emits the camera target whenever the map settles, except right after a programmatic move
  private fun cameraIdleUpdates(map: GoogleMap?): io.reactivex.Observable<LatLng> {
    // The emitter never completes. Calling this again replaces the map's single idle listener, and
    // the earlier stream then stays silent.
    return io.reactivex.Observable.create { emitter ->
      if (map != null) {
        map.setOnCameraIdleListener {
          if (!ignoreCameraIdle) {
            emitter.onNext(map.cameraPosition.target)
          }
          // The flag is reset after every idle event, so one set flag suppresses exactly one
          // emission.
          ignoreCameraIdle = false
        }
      }
    }
  }

  /**
   * Clears rather than disposes, so both sets still accept requests afterwards. Trip creation in
   * tripDisposables keeps running.
   */
  private fun cancelRequests() {
    etaDisposables.clear()
    requestDisposables.clear()
  }

  /**
   * Listens for the two local broadcasts that RideStatusReceiver handles; registered in onStart
   * and unregistered in onStop.
   */
  private fun registerReceivers() {
    val filter = IntentFilter()
    filter.addAction("com.lorrorel.merchant.ACCEPTED")
    filter.addAction("com.lorrorel.merchant.NO_PROVIDER_FOUND")
    localBroadcastManager?.registerReceiver(rideStatusReceiver, filter)
  }

  private fun setupVehicleList() {
    // Tapping a different vehicle reapplies it and redraws the list. It then either revalidates
    // the current promo or loads the promo list, and both paths end by refreshing the fare
    // estimate. A corporate account in orderState.cart is checked again for the new vehicle. The
    // no-internet toast appears whenever the network or selectedVehicle check fails, including
    // before any vehicle has been applied.
    val onCarTypeSelected: (Int) -> Unit = { position ->
      if (drawerActivity.isNetworkAvailable && selectedVehicle != null) {
        selectedVehicle?.isSelected = false

        // position indexes vehicleTypeList directly, so the adapter must show this same list.
        val vehicle = vehicleTypeList[position]
        if (selectedVehicle?.id != vehicle.id) {
          applySelectedVehicle(vehicle)

          vehicleAdapter?.notifyDataSetChanged()

          // An active promo is revalidated for the new vehicle; without one, the promo list is
          // fetched to look for a default.
          if (drawerActivity.orderState.paymentDetails != null) {
            requestDisposables.add(checkPromoCode(drawerActivity.orderState.paymentDetails?.promoCode))
          } else {
            requestDisposables.add(fetchPromoCodes())
          }

          // The corporate-account check runs only when an account id is set.
          if (!TextUtils.isEmpty(drawerActivity.orderState.cart?.id)) {
            checkCorporateAccount(vehicle.id)
          }
        }
      } else {
        AppUtils.showNoInternetToast(drawerActivity)
      }
    }
    // Opens the details for the tapped position without changing the selection.
    val onCarDetailsClick: (Int) -> Unit = { position -> showVehicleDetails(position) }

    vehicleAdapter =
      VehicleAdapter(drawerActivity, vehicleTypeList, onCarTypeSelected, onCarDetailsClick)
    val layoutManager = LinearLayoutManager(drawerActivity)
    // Vehicle cards scroll sideways.
    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    binding.rvVehicleTypes.layoutManager = layoutManager
    binding.rvVehicleTypes.adapter = vehicleAdapter
  }

  /**
   * Request codes 1003 and 1002 mark pickup and destination searches; onActivityResult routes them
   * to showPickupOnMap and showDestinationOnMap.
   */
  private fun openDestinationSelection(isPick: Boolean) {
    val intent = Intent(drawerActivity, DestinationSelectionActivity::class.java)
    intent.putExtra("is_pick", isPick)
    if (isPick) {
      startActivityForResult(intent, 1003)
    } else {
      startActivityForResult(intent, 1002)
    }
    drawerActivity.overridePendingTransition(
      com.lorrorel.merchant.R.anim.slide_in_buttom,
      com.lorrorel.merchant.R.anim.slide_up
    )
  }

  /**
   * Receives each debounced camera centre. Before the pickup is confirmed, the centre becomes the
   * pickup and is geocoded into the pickup text. Afterwards it becomes the destination, unless a
   * destination is already set.
   */
  private fun updateAddressForLocation(cameraCenter: LatLng) {
    // The debounced value can arrive after the fragment is detached or while offline; both cases
    // skip the update.
    if (!isAdded || !drawerActivity.isNetworkAvailable) {
      return
    }

    if (!pickupMode) {
      binding.ivPickupPin.setImageDrawable(
        androidx.core.content.ContextCompat.getDrawable(
          requireContext(),
          com.lorrorel.merchant.R.drawable.user_pin
        )
      )

      // The coordinates are stored before the lookup returns, so they are current even if
      // geocoding fails.
      drawerActivity.configStore.pickUpLatLng = cameraCenter
      drawerActivity.configStore.onLatLngChanged(cameraCenter)
      // Geocoding runs on the io scheduler and delivers on the main thread, because the result
      // updates views.
      addressDisposables.add(
        reverseGeocode(cameraCenter)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(
            { response -> onPickupGeocoded(response) },
            { error -> onGeocodeError(error) }
          )
      )
    } else {
      binding.ivDestinationPin.setImageDrawable(
        androidx.core.content.ContextCompat.getDrawable(
          requireContext(),
          com.lorrorel.merchant.R.drawable.destination_pin
        )
      )
      // Once destinationSetOrAdd has run, panning only changes the pin image and no longer moves
      // the destination.
      if (!destinationSet) {
        drawerActivity.configStore.destinationLatLng = cameraCenter

        addressDisposables.add(
          reverseGeocode(cameraCenter)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
              { response -> onDestinationGeocoded(response) },
              { error -> onGeocodeError(error) }
            )
        )
      }
    }
  }

  /**
   * Callers act only on Result.Success; other states leave the address text unchanged.
   */
  private fun reverseGeocode(location: LatLng): io.reactivex.Observable<Result<Address>> {
    val application = drawerActivity.application
    return LocationGeocoder.getOrCreate(application).observeAddress(location)
  }

  /**
   * Returns true when it consumed the back press. From the vehicle or fare panel it goes back to
   * address entry, and from the destination step it goes back to the pickup step. Otherwise the
   * press falls through to the caller.
   */
  fun handleBackPress(): Boolean {
    if (binding.llRequestView.visibility == View.VISIBLE || binding.layoutFareDetails.llFareDetails.visibility == View.VISIBLE) {
      // Only when the address container is hidden, which is the case while the panel is in front
      // of it.
      if (binding.llAddressContainer.visibility == View.GONE) {
        setRequestViewVisible(false)
        return true
      }
    }

    if (binding.llDestinationLayout.visibility == View.VISIBLE) {
      // Clearing the map drops the marker that showDestinationStep placed; the fixed pickup pin
      // takes its place.
      googleMap?.clear()
      binding.ivPickupPin.visibility = View.VISIBLE
      pickupMode = false
      skipLocationUpdate = false
      binding.ivDestinationPin.visibility = View.GONE
      binding.btnConfirmAddress.setBackgroundColor(
        drawerActivity.resources.getColor(
          com.lorrorel.merchant.R.color.color_app_button
        )
      )
      binding.btnConfirmAddress.text =
        drawerActivity.getString(com.lorrorel.merchant.R.string.text_confirm_pickup_location)
      binding.llNoService.visibility = View.GONE
      binding.llDestinationLayout.visibility = View.GONE
      binding.llPickupLayout.visibility = View.VISIBLE
      binding.ivGiftPromo.visibility = View.GONE
      // The vehicle list and the promo are dropped, so the next destination confirmation starts
      // fresh.
      vehicleTypeList.clear()
      drawerActivity.orderState.paymentDetails = null

      return true
    }
    return false
  }

  /**
   * Centres on the device's last location and marks it; does nothing until both a location and the
   * map exist.
   */
  fun showCurrentLocation(moveCamera: Boolean) {
    if (drawerActivity.lastLocation == null || googleMap == null) {
      return
    }

    val currentLocation = drawerActivity.lastLocation!!
    val currentLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)

    // Updated on every call, even when nothing else changes.
    drawerActivity.configStore.currentLatLng = currentLatLng

    // While address entry is showing and the pickup is still being chosen, the device location
    // becomes the pickup and is geocoded.
    if (binding.llAddressContainer.visibility == View.VISIBLE && !pickupMode) {
      drawerActivity.configStore.pickUpLatLng = currentLatLng
      drawerActivity.configStore.onLatLngChanged(currentLatLng)
      addressDisposables.add(
        reverseGeocode(currentLatLng)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(
            { response -> onPickupGeocoded(response) },
            { error -> onGeocodeError(error) }
          )
      )
    }

    // The camera follows the device only before the destination step; later it stays where the
    // user placed it.
    if (!pickupMode && !destinationSet) {
      googleMap?.let {
        val cameraPosition =
          CameraPosition.builder().target(currentLatLng).zoom(17.0f).build()
        it.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition))
      }
    }

    // The marker is created once and moved afterwards. Reset paths null it after clearing the map,
    // so it is created again here.
    if (currentLocationMarker == null) {
      currentLocationMarker =
          googleMap?.let {
            val markerOptions =
              com.google.android.gms.maps.model.MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(LatLng(currentLocation.latitude, currentLocation.longitude))
                .icon(
                  com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(
                    com.lorrorel.merchant.R.drawable.curent_location_pin
                  )
                )
            it.addMarker(markerOptions)
          }
    } else {
      currentLocationMarker?.setPosition(currentLatLng)
    }
  }

  /**
   * Location callback from onMapReady. A null location is ignored; a real one is stored on the
   * activity and the application before the map is centred.
   */
  private fun onLocationUpdated(location: Location?) {
    if (location != null) {
      drawerActivity.lastLocation = location
      drawerActivity.lorroRelApplication?.setLastLocation(location)
      showCurrentLocation(false)
    }
  }

  private fun onCameraLocationChange(cameraLocation: Location?) {
    // Location updates can arrive before onMapReady has supplied the map.
    if (googleMap == null || googleMap?.cameraPosition == null) return

    // skipLocationUpdate blocks recentring after a pickup chosen from search.
    if (skipLocationUpdate) return

    showCurrentLocation(true)
  }

  /**
   * An address whose formatted text is empty blanks the field instead of keeping the previous
   * destination text.
   */
  private fun showDestinationAddress(address: Address?) {
    address?.let {
      val addressText = AppUtils.formatAddress(address)
      if (!TextUtils.isEmpty(addressText)) {
        setDestinationText(addressText ?: "")
      } else {
        binding.tvDestinationAddress.text = ""
        binding.tvDestinationAddress.setTextColor(Color.BLACK)
      }
    }
  }

  /**
   * Geocoding errors are only logged; the address text keeps its last value.
   */
  private fun onGeocodeError(throwable: Throwable) {
    ErrorLogger.logThrowable(logTag, throwable)
  }

  private fun onPickupGeocoded(response: Result<Address>) {
    if (response is Result.Success) {
      showPickupAddress(response.value)
    }
  }

  private fun onDestinationGeocoded(response: Result<Address>) {
    if (response is Result.Success) {
      showDestinationAddress(response.value)
    }
  }

  /**
   * The country name and code are stored only when the country name is non-empty, for
   * fetchVehicleTypes; otherwise the previous values stay.
   */
  private fun showPickupAddress(address: Address?) {
    address?.let {
      val addressText = AppUtils.formatAddress(address)
      if (!TextUtils.isEmpty(addressText)) {
        setPickupText(addressText ?: "")
        if (!TextUtils.isEmpty(address.countryName)) {
          drawerActivity.configStore.country = address.countryName
          drawerActivity.configStore.countryCode = address.countryCode
        }
      }
    }
  }

  /**
   * The full text is kept as destinationAddress for booking requests; the cleaned form is the
   * display name and the marker label.
   */
  private fun setDestinationText(address: String) {
    drawerActivity.configStore.destinationAddress = address
    drawerActivity.configStore.destinationName = AppUtils.cleanAddressText(address)

    binding.tvDestinationAddress.text = AppUtils.cleanAddressText(address)
    binding.tvDestinationAddress.setTextColor(Color.BLACK)
  }

  /**
   * The pickup is stored three ways: through onAddressChanged, as pickUpAddress (sent as
   * source_address) and as the short form used on screen.
   */
  private fun setPickupText(address: String) {
    drawerActivity.configStore.onAddressChanged(address)
    drawerActivity.configStore.pickUpName = AppUtils.cleanAddressText(address)
    drawerActivity.configStore.pickUpAddress = address
    binding.tvPickupAddress.text = drawerActivity.configStore.pickUpName
    binding.tvPickupAddress.setTextColor(Color.BLACK)
  }

  /**
   * On false the list is not hidden: the route markers are drawn and the no-service message is
   * shown.
   */
  private fun showVehicleList(visible: Boolean) {
    if (visible) {
      binding.rvVehicleTypes.visibility = View.VISIBLE
      binding.llVehicleList.visibility = View.VISIBLE
      binding.llNoService.visibility = View.GONE
    } else {
      updateMarkers(drawerActivity.configStore.pickUpLatLng, drawerActivity.configStore.destinationLatLng, false)
      binding.llNoService.visibility = View.VISIBLE
    }
  }

  /**
   * Handles the vehicle-type response. On success it fills the list, picks a vehicle, draws the
   * route, may downgrade the payment mode, opens the request panel and starts the promo request. A
   * failure shows the error and the no-service view.
   */
  private fun handleEstimateResponse(response: VehicleTypeListResponse) {
    // Cleared before the success check, so a failed response also empties the list.
    vehicleTypeList.clear()
    if (response.isSuccess) {
      if (parseVehicleResponse(response, vehicleTypeList)) {
        showVehicleList(true)
        // A type matching the activity's vehicleTypeId wins, otherwise the first one marked
        // default. With neither, nothing is applied and selectedVehicle keeps its old value.
        val selectedCategory =
          vehicleTypeList.firstOrNull { drawerActivity.vehicleTypeId == it.typeId }
            ?: vehicleTypeList.firstOrNull { it.isDefault }

        if (selectedCategory != null) {
          applySelectedVehicle(selectedCategory)
        }

        updateMarkers(drawerActivity.configStore.pickUpLatLng, drawerActivity.configStore.destinationLatLng, false)

        // Mode 2, which setPaymentIcon shows as wallet, falls back to mode 1 when the balance is
        // below the minimum. For example, walletAmount "5.00" against a minimum of 10.0 switches
        // to mode 1, and unparseable text counts as 0.0.
        if (preferences.paymentMode == 2) {
          if ((preferences.walletAmount.toDoubleOrNull()
              ?: 0.0) < drawerActivity.orderState.minWalletBalance
          ) {
            preferences.setPaymentMode(1)
            setPaymentIcon(preferences.paymentMode)
            // stopCount carries the payment mode into requests.
            drawerActivity.orderState.stopCount = preferences.paymentMode
          }
        }

        setRequestViewVisible(true)
        vehicleAdapter?.notifyDataSetChanged()

        // The promo response then triggers the fare estimate.
        requestDisposables.add(fetchPromoCodes())
      }
    } else {
      // Error handling goes to the view model's code handler, shows a message and hides the
      // loading state that fetchVehicleTypes showed.
      drawerActivity.viewModel.handleErrorCode(response.errorCode)
      AppUtils.showErrorCode(response.errorCode, drawerActivity)
      drawerActivity.viewModel.hideLoading()
      showVehicleList(false)
    }
  }

  /**
   * Fills arrayList and stores the currency and fare config in the OrderState singleton. A
   * success with no vehicle list still returns true, with nothing added.
   */
  private fun parseVehicleResponse(response: VehicleTypeListResponse, arrayList: ArrayList<VehicleType>): Boolean {
    if (response.isSuccess) {
      // Fare configuration goes to OrderState.getInstance(); when cityDetail is null those fields
      // keep their old values.
      val info = OrderState.getInstance()
      info.vehicleType = response.currency

      val metadata = response.cityDetail
      if (metadata != null) {
        info.minFare = metadata.minFare
        info.fee = metadata.bookingFee
        info.weight = metadata.cancellationFee
        info.waitingCharge = metadata.waitingCharge
        info.tax = metadata.taxRate
        info.priority = metadata.unit
      }

      val vehicles = response.citytypes
      if (vehicles != null) {
        arrayList.addAll(vehicles)
      }
      return true
    } else {
      AppUtils.showErrorCode(response.errorCode, drawerActivity)
      return false
    }
  }

  /**
   * Makes the vehicle current. It flags the vehicle, starts loading its map icon, copies its ids
   * and surge data, and writes its per-distance and per-minute prices into the fare panel. The
   * ride-later button shows only when typeDetails.isScheduleBusiness is 1, and the driver poll
   * restarts for the new service type.
   */
  private fun applySelectedVehicle(vehicle: VehicleType) {
    selectedVehicle = vehicle
    vehicle.isSelected = true
    // Old car markers are forgotten here; the next poll draws new ones.
    driverMarkers.clear()

    val driverImageBaseUrl = preferences.imageBaseUrl
    val carImage = vehicle.typeDetails

    // The pin URL is the preference base URL followed by the type's mapPinImageUrl.
    val driverImageUrl = driverImageBaseUrl + carImage?.mapPinImageUrl
    loadCarIcon(driverImageUrl)

    serviceTypeId = vehicle.id
    vehicleTypeId = vehicle.typeId
    // Uses orderState.priority, which parseVehicleResponse fills from cityDetail.unit.
    distanceUnit = AppUtils.getUnitName(drawerActivity, drawerActivity.orderState.priority)

    // 1 marks surge hours; any other value turns computeSurgeFlag off.
    surgeEnabled = vehicle.isSurgeHours == 1
    surgeMultiplier = vehicle.surgeMultiplier

    binding.layoutFareDetails.tvDistanceCostLabel.text =
      drawerActivity.getString(com.lorrorel.merchant.R.string.text_unit_per) + " " + distanceUnit + " (" + drawerActivity
        .serialize(drawerActivity.decimalFormat.format(vehicle.pricePerUnitDistance)) + ")"
    binding.layoutFareDetails.tvDistanceCost.text =
      drawerActivity.serialize(drawerActivity.decimalFormat.format(vehicle.pricePerUnitDistance))
    binding.layoutFareDetails.tvTimeCostLabel.text =
      drawerActivity.getString(com.lorrorel.merchant.R.string.per_min) + " (" + drawerActivity
        .serialize(drawerActivity.decimalFormat.format(vehicle.priceForTotalTime)) + ")"
    binding.layoutFareDetails.tvTimeCost.text =
      drawerActivity.serialize(drawerActivity.decimalFormat.format(vehicle.priceForTotalTime))
    // Resets any schedule text on the button, so changing vehicle returns to booking now.
    binding.btnRideNow.text = getString(com.lorrorel.merchant.R.string.text_ride_now)

    if (vehicle.typeDetails?.isScheduleBusiness == 1) {
      binding.ivRideLater.visibility = View.VISIBLE
    } else {
      binding.ivRideLater.visibility = View.GONE
    }

    refreshNearbyDrivers()
  }

  /**
   * Redraws the pickup and destination markers, replacing earlier ones. With a destination,
   * passing false also frames all route and car markers, and passing true leaves the camera alone.
   * Without a destination, false centres on the stored pickup at zoom 15.
   */
  private fun updateMarkers(
    pickupLocation: LatLng?,
    destinationLocation: LatLng?,
    adjustCamera: Boolean
  ) {
    // Rebuilt from scratch on every call.
    routeMarkers.clear()

    if (pickupLocation != null) {
      pickupMarker?.remove()

      // Marker bitmaps are rendered from a layout so the pin can carry the address text.
      val bitmap = createMarkerBitmap(true)
      val bitmap2 =
        com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
          bitmap
        )

      // Anchor (0, 0.7) puts the coordinate at the bitmap's left edge, 70% of the way down.
      pickupMarker =
          googleMap?.let {
            val markerOptions =
              com.google.android.gms.maps.model.MarkerOptions()
                .position(pickupLocation)
                .anchor(0f, 0.7f)
                .title(
                  drawerActivity.resources.getString(
                    com.lorrorel.merchant.R.string.text_pick_up
                  )
                )
                .icon(bitmap2)
            it.addMarker(markerOptions)
          }

      // Only a marker that was actually added joins routeMarkers; without a map the list stays
      // shorter.
      pickupMarker?.let { routeMarkers.add(it) }
    }

    if (destinationLocation != null) {
      destinationMarker?.remove()
      val bitmap = createMarkerBitmap(false)
      val bitmap2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap)
      destinationMarker =
          googleMap?.let {
            val markerOptions =
              com.google.android.gms.maps.model.MarkerOptions()
                .position(destinationLocation)
                .anchor(0f, 0.7f)
                .title(
                  drawerActivity.resources.getString(
                    com.lorrorel.merchant.R.string.text_destination
                  )
                )
                .icon(bitmap2)
            it.addMarker(markerOptions)
          }

      destinationMarker?.let { routeMarkers.add(it) }

      // Cars are included so the fitted view shows nearby drivers as well as the route.
      routeMarkers.addAll(driverMarkers)

      if (!adjustCamera) {
        // Framing can throw, for example when no markers were added or the map has no size yet;
        // the error is logged and the camera stays put.
        try {
          fitMarkersInBounds(true, routeMarkers)
        } catch (e2: Exception) {
          ErrorLogger.logError("tripFragment", e2)
        }
      }
    } else {
      // Without a destination, any old destination marker is removed.
      destinationMarker?.remove()

      if (!adjustCamera && drawerActivity.configStore.pickUpLatLng != null) {
        googleMap?.let {
          val cameraPosition =
            CameraPosition.builder()
              .target(drawerActivity.configStore.pickUpLatLng!!)
              .zoom(15.0f)
              .build()
          it.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
      }
    }
  }

  /**
   * Draws layout_pickup_pin off-screen. The layout is inflated with clRoot only for layout params,
   * measured UNSPECIFIED so it takes its natural size, laid out at that size and drawn into an
   * ARGB_8888 bitmap of the same dimensions.
   */
  private fun createMarkerBitmap(isPickup: Boolean): Bitmap {
    val layoutInflater = layoutInflater
    val markerView =
      layoutInflater.inflate(
        com.lorrorel.merchant.R.layout.layout_pickup_pin,
        binding.clRoot,
        false
      )

    val pinImage =
      markerView.findViewById<ImageView>(com.lorrorel.merchant.R.id.ivPin)
    val dotImage =
      markerView.findViewById<ImageView>(com.lorrorel.merchant.R.id.ivDot)
    val addressView =
      markerView.findViewById<TextView>(com.lorrorel.merchant.R.id.tvPicUpAddress)

    if (isPickup) {
      dotImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(drawerActivity, com.lorrorel.merchant.R.drawable.pick_dot_icon))
      pinImage.setImageResource(com.lorrorel.merchant.R.drawable.user_pin)
      addressView.text = drawerActivity.configStore.pickUpName
    } else {
      dotImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(drawerActivity, com.lorrorel.merchant.R.drawable.dest_dot_icon))
      pinImage.setImageResource(com.lorrorel.merchant.R.drawable.destination_pin)
      addressView.text = drawerActivity.configStore.destinationName
    }

    markerView.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)

    val bitmap =
      Bitmap.createBitmap(
        markerView.measuredWidth,
        markerView.measuredHeight,
        Bitmap.Config.ARGB_8888
      )
    markerView.draw(Canvas(bitmap))
    return bitmap
  }

  /**
   * Uses the loaded car icon when there is one and the default marker otherwise; the rotation
   * comes from the driver's bearing. Returns null when there is no map.
   */
  private fun createCarMarker(
    location: LatLng,
    rotation: Float
  ): com.google.android.gms.maps.model.Marker? {
    return if (drawerActivity.carIcon != null) {
      googleMap?.addMarker(
        com.google.android.gms.maps.model.MarkerOptions()
          .position(location)
          .icon(drawerActivity.carIcon)
          .rotation(rotation)
      )
    } else {
      googleMap?.addMarker(com.google.android.gms.maps.model.MarkerOptions().position(location).rotation(rotation))
    }
  }

  /**
   * Loads the vehicle's map pin image, sized to the map_car_width and map_car_height integers and
   * cached on disk. On success it becomes the activity's carIcon and is applied to the existing
   * car markers.
   */
  private fun loadCarIcon(imageUrl: String) {
    ImageLoader.with(this)
      .load(imageUrl)
      .override(
        drawerActivity.resources.getInteger(
          com.lorrorel.merchant.R.integer.map_car_width
        ),
        drawerActivity.resources.getInteger(
          com.lorrorel.merchant.R.integer.map_car_height
        )
      )
      .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
      .listener(
        object : com.bumptech.glide.request.RequestListener<Drawable> {
          override fun onLoadFailed(
            glideException: GlideException?,
            obj: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            isFirstResource: Boolean
          ): Boolean {
            // Returning false lets Glide carry on with its normal failure handling for the target.
            return false
          }

          override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean
          ): Boolean {
            try {
              // The cast throws for any drawable that is not a bitmap; the catch logs it and
              // leaves carIcon as it was.
              val bitmap = (resource as BitmapDrawable).bitmap
              drawerActivity.carIcon = (
                com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap)
              )

              // Markers added before the icon loaded get it now.
              if (driverMarkers.size > 0) {
                for (marker in driverMarkers) {
                  marker.setIcon(
                    drawerActivity.carIcon
                  )
                }
              }
            } catch (e: Exception) {
              ErrorLogger.logError(logTag, e)
            }
            // Returning true tells Glide the result is handled, so ivVehicleImage is not given the
            // drawable.
            return true
          }
        }
      )
      .into(binding.ivVehicleImage)
  }

  /**
   * With no markers, the LatLngBounds builder's build() throws IllegalStateException, which
   * updateMarkers catches. getDimension returns the padding in pixels.
   */
  private fun fitMarkersInBounds(adjustCamera: Boolean, markers: ArrayList<com.google.android.gms.maps.model.Marker>) {
    val boundsBuilder = LatLngBounds.builder()

    var index = 0
    while (index < markers.size) {
      if (markers[index] is com.google.android.gms.maps.model.Marker) {
        boundsBuilder.include(markers[index].position)
      }
      index++
    }

    val paddingDp =
      drawerActivity.resources.getDimension(
        com.lorrorel.merchant.R.dimen.map_bound
      ).toInt()
    val cameraUpdateFactory =
      com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), paddingDp)
    googleMap?.moveCamera(cameraUpdateFactory)
  }

  /**
   * Observer of the view model's tripStatus. Success stops the driver poll and the pending
   * requests. On failure, codes 899 and 348 go to onAuthFailure, and any other code returns home
   * only when no trip is stored in preferences.
   */
  private fun onBookingStatusChanged(result: TripResponse) {
    drawerActivity.viewModel.hideLoading()
    if (result.isSuccess) {
      cancelRequests()
    } else {
      drawerActivity.viewModel.handleErrorCode(result.errorCode)

      if (result.errorCode == "899" || result.errorCode == "348") {
        drawerActivity.onAuthFailure()
      } else if (!preferences.isHaveTrip) {
        drawerActivity.openHome2()
      }
    }
  }

  /**
   * Restarts the driver poll; the old poll is cleared first, so only one runs. The new poll needs
   * loaded vehicles and a pickup.
   */
  private fun refreshNearbyDrivers() {
    etaDisposables.clear()

    if (vehicleTypeList.size > 0 && drawerActivity.configStore != null &&
      drawerActivity.configStore.pickUpLatLng != null
    ) {
      etaDisposables.add(requestNearbyDrivers(drawerActivity.configStore.pickUpLatLng!!))
    }
  }

  /**
   * Polls nearby drivers around the pickup. repeatWhen resubscribes 10 s after each completion, so
   * each new request follows the previous response by about 10 s plus network time, and
   * retryOnError handles failures. The poll runs until etaDisposables is cleared.
   */
  @SuppressLint("CheckResult")
  private fun requestNearbyDrivers(location: LatLng): io.reactivex.disposables.Disposable {
    val requestPayload = drawerActivity.viewModel.buildBaseParams()
    requestPayload["latitude"] = location.latitude.toString()
    requestPayload["longitude"] = location.longitude.toString()
    requestPayload["service_type_id"] = serviceTypeId
    requestPayload["payment_mode"] = drawerActivity.orderState.stopCount
    requestPayload["accessibility"] = accessibilityOptions
    requestPayload["received_trip_from_gender"] = receivedTripFromGender
    requestPayload["provider_language"] = providerLanguages

    return getAppApiService()
      .getNearbyDrivers(ApiClient.createBody(requestPayload))
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .repeatWhen { objectFlowable -> objectFlowable.delay(10L, TimeUnit.SECONDS) }
      .retryWhen { it.retryOnError() }
      .subscribe(
        { response -> handleNearbyDrivers(response) },
        { error -> ErrorLogger.logThrowable(logTag, error) }
      )
  }

  /**
   * Applies one poll result. It is ignored while address entry is showing or after detach. Success
   * enables the ride button, updates the ETA, clears the map and redraws the route and car markers
   * without moving the camera; failure clears the cars and the ETA.
   */
  private fun handleNearbyDrivers(response: GetNearByProviderResponse) {
    if (binding.llAddressContainer.visibility == View.VISIBLE) {
      return
    }
    if (!isAdded) {
      return
    }

    if (response.isSuccess) {
      binding.btnRideNow.isEnabled = true
      binding.btnRideNow.alpha = 1f

      val drivers = response.providers
      // The ETA arrives as text. DecimalFormat("##") rounds it half-even to a whole number, so
      // "7.4" shows as 7 and "2.5" as 2.
      val eta = response.nearestProviderEta?.toDoubleOrNull()
      if (eta != null) {
        selectedVehicle?.etaTime = DecimalFormat("##").format(eta)
      } else {
        selectedVehicle?.etaTime = null
      }
      vehicleAdapter?.notifyDataSetChanged()
      // Clearing first removes the previous poll's cars together with the old pickup and
      // destination markers, which updateMarkers then draws again.
      googleMap?.clear()
      driverMarkers.clear()
      // Passing true keeps the camera where it is on each refresh.
      updateMarkers(drawerActivity.configStore.pickUpLatLng, drawerActivity.configStore.destinationLatLng, true)

      if (drivers != null) {
        for (driver in drivers) {
          val driverLocation = drawerActivity.parseLatLng(driver.providerLocation)
          if (driverLocation != null) {
            // Drivers whose location does not parse are skipped, and so is every driver when there
            // is no map.
            val marker = createCarMarker(driverLocation, driver.bearing.toFloat()) ?: continue
            driverMarkers.add(marker)
          }
        }
      }
    } else {
      // A failed poll still redraws the route, so the pickup and destination stay visible.
      googleMap?.clear()
      driverMarkers.clear()
      drawerActivity.viewModel.handleErrorCode(response.errorCode)
      selectedVehicle?.etaTime = null
      vehicleAdapter?.notifyDataSetChanged()
      updateMarkers(drawerActivity.configStore.pickUpLatLng, drawerActivity.configStore.destinationLatLng, true)
    }
  }

  /**
   * The schedule text doubles as state: submitRideRequest checks whether the button text starts
   * with text_schedule_ride to decide on scheduling.
   */
  private fun updateRideButton(enabled: Boolean) {
    if (enabled) {
      binding.btnRideNow.text =
        getString(com.lorrorel.merchant.R.string.text_schedule_ride) + "\n" + scheduleLabel
      binding.btnRideNow.isEnabled = true
      binding.btnRideNow.alpha = 1f
    } else {
      // On false only the text is reset; the enabled state and alpha stay as they are.
      binding.btnRideNow.text = getString(com.lorrorel.merchant.R.string.text_ride_now)
    }
  }

  /**
   * Opens the request panel with an 800 ms HeightAnimation. Its content is hidden while the panel
   * grows, and the vehicle list slides in when the animation ends.
   */
  private fun showRequestView() {
    binding.llRequestView.visibility = View.VISIBLE
    val animation = HeightAnimation(
      binding.llRequestView,
      resources.getDimension(com.lorrorel.merchant.R.dimen.dimen_request_view_height).toInt(),
      0
    )
    binding.llRequestView.animation = animation
    animation.duration = 800
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {
        binding.llRequestContent.visibility = View.GONE
      }

      override fun onAnimationEnd(animation: Animation) {
        binding.llRequestContent.visibility = View.VISIBLE
        playVehicleListAnimation()
      }

      override fun onAnimationRepeat(animation: Animation) {}
    })
  }

  private fun playVehicleListAnimation() {
    val animation = AnimationUtils.loadAnimation(
      drawerActivity, com.lorrorel.merchant.R.anim.car_slide_in_left
    )
    binding.rvVehicleTypes.startAnimation(animation)
  }

  /**
   * Collapses the panel over 500 ms. When the animation ends it hides the panel, redraws the
   * current location and allows a new booking.
   */
  private fun hideRequestView() {
    val animation =
      HeightAnimation(
        binding.llRequestView,
        1,
        resources.getDimension(
          com.lorrorel.merchant.R.dimen.dimen_request_view_height
        )
          .toInt()
      )
    binding.llRequestView.animation = animation
    animation.duration = 500
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {}

      override fun onAnimationEnd(animation: Animation) {
        binding.llNoService.visibility = View.GONE
        binding.llRequestView.visibility = View.GONE
        googleMap?.clear()
        showCurrentLocation(true)
        bookingInProgress = false
      }

      override fun onAnimationRepeat(animation: Animation) {}
    })
  }

  /**
   * At most one wallet dialog shows at a time: a new one is built only when none exists or the
   * previous one is not showing. Top-up closes it and opens TopUpActivity; close only dismisses
   * it.
   */
  private fun showWalletDialog(message: String, balanceText: String) {
    if (alertDialog == null || alertDialog?.isShowing == false) {
      val activity = drawerActivity
      alertDialog = object : TopUpDialog(activity, message, balanceText) {
        override fun onTopUp() {
          dismissAlertDialog()
          openTopUp()
        }

        override fun onClose() {
          dismissAlertDialog()
        }
      }
      alertDialog?.show()
    }
  }

  /**
   * The field is nulled after dismissing, so showWalletDialog builds a new dialog next time.
   */
  internal fun dismissAlertDialog() {
    if (alertDialog != null) {
      alertDialog?.dismiss()
      alertDialog = null
    }
  }

  /**
   * Confirms the destination. An existing marker is moved to the stored destination; without one,
   * a marker is added from destination_pin. Either way destinationSet becomes true and an
   * add_destination event is logged. With no stored destination it returns false.
   */
  private fun destinationSetOrAdd(): Boolean {
    if (destinationMarker != null && drawerActivity.configStore.destinationLatLng != null) {
      val destinationLocation = drawerActivity.configStore.destinationLatLng!!
      destinationMarker?.setPosition(destinationLocation)
      destinationSet = true
    } else if (drawerActivity.configStore.destinationLatLng != null) {
      val destinationLocation = drawerActivity.configStore.destinationLatLng!!
      val resource =
        AppUtils.toBitmap(
          androidx.core.content.res.ResourcesCompat.getDrawable(
            drawerActivity.resources,
            com.lorrorel.merchant.R.drawable.destination_pin, null
          )
        )
      val bitmap = resource?.let { com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(it) }

      destinationMarker =
          googleMap?.let {
            val markerOptions =
              com.google.android.gms.maps.model.MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(destinationLocation)
                .title(
                  drawerActivity.resources.getString(
                    com.lorrorel.merchant.R.string.text_destination
                  )
                )
                .icon(bitmap)
            it.addMarker(markerOptions)
          }

      destinationSet = true
    } else {
      destinationSet = false
    }

    if (destinationSet) {
      val params = Bundle()
      params.putString("merchant_user_id", preferences.merchantUserId)
      drawerActivity.firebaseAnalytics?.logEvent("add_destination", params)
    }

    return destinationSet
  }

  /**
   * Handles the confirm button. The first press, in the pickup step, moves to the destination step
   * when a pickup exists. The second press confirms the destination and loads the vehicle types,
   * or shows an error when no destination is stored.
   */
  private fun confirmPickupLocation() {
    if (!pickupMode) {
      if (drawerActivity.configStore.pickUpLatLng != null) {
        showDestinationStep(drawerActivity.configStore.pickUpLatLng!!)
      }
    } else if (destinationSetOrAdd()) {
      binding.ivDestinationPin.visibility = View.GONE
      requestVehicleTypes()
    } else {
      drawerActivity.viewModel.showError(
        getString(
          com.lorrorel.merchant.R.string.cant_get_location_please_drag_pin_to_particular_location
        )
      )
    }
  }

  /**
   * Enters the destination step. It marks the pickup, sets pickupMode so camera moves now set the
   * destination, restyles the button and swaps the fixed pins. It also logs add_pickup and jumps
   * to a destination that was already chosen.
   */
  private fun showDestinationStep(location: LatLng) {
    if (pickupMarker != null) {
      pickupMarker?.setPosition(location)
    } else {
      pickupMarker =
          googleMap?.let {
            val markerOptions =
              com.google.android.gms.maps.model.MarkerOptions()
                .position(location)
                .anchor(0.5f, 0.5f)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(com.lorrorel.merchant.R.drawable.user_pin))
            it.addMarker(markerOptions)
          }
    }
    pickupMode = true
    binding.btnConfirmAddress.setBackgroundColor(
      drawerActivity.resources.getColor(com.lorrorel.merchant.R.color.color_red)
    )
    binding.btnConfirmAddress.text =
      getString(com.lorrorel.merchant.R.string.text_confirm_destination_location)
    updateAddressTexts()
    binding.llPickupLayout.visibility = View.VISIBLE
    binding.llDestinationLayout.visibility = View.VISIBLE
    binding.ivPickupPin.visibility = View.GONE
    binding.ivDestinationPin.visibility = View.VISIBLE

    val params = Bundle()
    params.putString("merchant_user_id", preferences.merchantUserId)
    drawerActivity.firebaseAnalytics?.logEvent("add_pickup", params)

    if (drawerActivity.configStore.destinationLatLng != null) {
      googleMap?.let {
        val cameraPosition =
          CameraPosition.builder()
            .target(drawerActivity.configStore.destinationLatLng!!)
            .zoom(15.0f)
            .build()
        it.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition))
      }
    }
  }

  /**
   * The map is cleared for the route drawing that follows, and ignoreCameraIdle keeps the next
   * idle event from being geocoded. pickUpLatLng must be set, which confirmPickupLocation required
   * in the pickup step.
   */
  private fun requestVehicleTypes() {
    googleMap?.clear()
    ignoreCameraIdle = true

    requestDisposables.add(
      fetchVehicleTypes(drawerActivity.configStore.country, drawerActivity.configStore.pickUpLatLng!!)
    )
  }

  /**
   * Falls back to the saved preference country when geocoding gave none.
   */
  @SuppressLint("CheckResult")
  private fun fetchVehicleTypes(country: String?, location: LatLng): io.reactivex.disposables.Disposable {
    val requestPayload = drawerActivity.viewModel.buildBaseParams()
    requestPayload["country"] = if (TextUtils.isEmpty(country)) preferences.countryName else country
    requestPayload["country_code"] = drawerActivity.configStore.countryCode
    requestPayload["latitude"] = location.latitude
    requestPayload["longitude"] = location.longitude
    // Loading stays visible through the promo request and is hidden by the promo and fare handlers
    // or by an error.
    drawerActivity.viewModel.showLoading()

    return getAppApiService()
      .getVehicleTypes(ApiClient.createBody(requestPayload))
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .retryWhen { it.retryOnError() }
      .subscribe(
        { response -> handleEstimateResponse(response) },
        { error ->
          drawerActivity.viewModel.showError(getString(com.lorrorel.merchant.R.string.something_went_wrong))
          drawerActivity.viewModel.hideLoading()
          ErrorLogger.logThrowable(logTag, error)
        }
      )
  }

  /**
   * Promo type 2 shows the value as a percentage, so 15 becomes "15%"; other types show it as a
   * formatted amount. A null promo hides the gift icon.
   */
  private fun showPromoDetails(promo: PromoCode?) {
    if (promo != null) {
      binding.ivGiftPromo.visibility = View.VISIBLE
      if (promo.type == 2) {
        binding.layoutFareDetails.tvPromoMessage.text = drawerActivity.getString(
          com.lorrorel.merchant.R.string.msg_ride_promocode_fare_estimate,
          "${promo.value}%"
        )
      } else {
        binding.layoutFareDetails.tvPromoMessage.text = drawerActivity.getString(
          com.lorrorel.merchant.R.string.msg_ride_promocode_fare_estimate,
          drawerActivity.serialize(drawerActivity.decimalFormat.format(promo.value))
        )
      }
    } else {
      binding.ivGiftPromo.visibility = View.GONE
    }
  }

  /**
   * Revalidates a promo code for the current vehicle. Both the pickup and the destination must be
   * set, since they are read with !!.
   */
  @SuppressLint("CheckResult")
  private fun checkPromoCode(promoCode: String?): io.reactivex.disposables.Disposable {
    val requestPayload = drawerActivity.viewModel.buildBaseParams()
    requestPayload["promocode"] = promoCode
    requestPayload["country_id"] = drawerActivity.orderState.countryId
    requestPayload["city_id"] = drawerActivity.orderState.cityId
    requestPayload["service_type_id"] = serviceTypeId
    requestPayload["vehicle_type_id"] = vehicleTypeId
    requestPayload["promo_types"] = AppUtils.codes

    val pickupLocation = HashMap<String, Any?>()
    val pickupLatLng = drawerActivity.configStore.pickUpLatLng!!
    pickupLocation["lat"] = pickupLatLng.latitude
    pickupLocation["lng"] = pickupLatLng.longitude
    val destinationLocation = HashMap<String, Any?>()
    val destinationLatLng = drawerActivity.configStore.destinationLatLng!!
    destinationLocation["lat"] = destinationLatLng.latitude
    destinationLocation["lng"] = destinationLatLng.longitude
    requestPayload["pickup_location"] = pickupLocation
    requestPayload["destination_location"] = destinationLocation
    drawerActivity.viewModel.showLoading()

    return getAppApiService()
      .checkPromoCode(ApiClient.createBody(requestPayload))
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .retryWhen { it.retryOnError() }
      .subscribe(
        { response -> handlePromoCodeResponse(response) },
        { error ->
          AppUtils.showToast(getString(com.lorrorel.merchant.R.string.something_went_wrong), drawerActivity)
          drawerActivity.viewModel.hideLoading()
          ErrorLogger.logThrowable(logTag, error)
        }
      )
  }

  /**
   * A success without data stores an empty PromoCode with no promoCodeId, so the fare request sends no
   * promo_id. A failure clears the promo. Either way the fare estimate is refreshed.
   */
  private fun handlePromoCodeResponse(response: PromoCodeResponse) {
    drawerActivity.viewModel.hideLoading()
    if (response.isSuccess) {
      val details = response.promocode
      val promo = PromoCode()
      if (details != null) {
        promo.promoCodeId = details.id
        promo.type = details.codeType
        promo.value = details.codeValue
        promo.maxAmount = details.maxAmount
        promo.promoCode = details.promocode
        promo.promoDiscount = details.promoDiscount
      }
      drawerActivity.orderState.paymentDetails = promo
    } else {
      drawerActivity.orderState.paymentDetails = null
      drawerActivity.viewModel.showError(AppUtils.getErrorMessage(response.errorCode))
    }
    fetchFareEstimate(serviceTypeId)
  }

  /**
   * Loads the promo codes for the vehicle; the pickup and destination are added only when they are
   * known.
   */
  @SuppressLint("CheckResult")
  private fun fetchPromoCodes(): io.reactivex.disposables.Disposable {
    val requestPayload = drawerActivity.viewModel.buildBaseParams()
    requestPayload["vehicle_type_id"] = vehicleTypeId
    requestPayload["promo_types"] = AppUtils.codes
    requestPayload["country_id"] = drawerActivity.orderState.countryId
    requestPayload["city_id"] = drawerActivity.orderState.cityId
    if (drawerActivity.configStore.pickUpLatLng != null) {
      val pickupLatLng = drawerActivity.configStore.pickUpLatLng!!
      val pickupLocation = HashMap<String, Any?>()
      pickupLocation["lat"] = pickupLatLng.latitude
      pickupLocation["lng"] = pickupLatLng.longitude
      requestPayload["pickup_location"] = pickupLocation
    }
    if (drawerActivity.configStore.destinationLatLng != null) {
      val destinationLatLng = drawerActivity.configStore.destinationLatLng!!
      val destinationLocation = HashMap<String, Any?>()
      destinationLocation["lat"] = destinationLatLng.latitude
      destinationLocation["lng"] = destinationLatLng.longitude
      requestPayload["destination_location"] = destinationLocation
    }
    drawerActivity.viewModel.showLoading()

    return getAppApiService()
      .getPromoCodes(ApiClient.createBody(requestPayload))
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .retryWhen { it.retryOnError() }
      .subscribe(
        { response -> handlePromoListResponse(response) },
        { error ->
          AppUtils.showToast(getString(com.lorrorel.merchant.R.string.something_went_wrong), drawerActivity)
          drawerActivity.viewModel.hideLoading()
          ErrorLogger.logThrowable(logTag, error)
        }
      )
  }

  /**
   * Any promo already in orderState is kept when none is marked default. The fare estimate is
   * requested whether or not this response succeeded.
   */
  private fun handlePromoListResponse(response: PromoCodeListResponse) {
    drawerActivity.viewModel.hideLoading()
    if (response.isSuccess) {
      val promos = response.promoCodes
      if (promos != null) {
        // The first promo flagged for auto-apply becomes the active one
        val autoPromo = promos.firstOrNull { it.isDefault }
        if (autoPromo != null) {
          drawerActivity.orderState.paymentDetails = autoPromo
        }
      }
    } else {
      drawerActivity.viewModel.showError(AppUtils.getErrorMessage(response.errorCode))
    }
    fetchFareEstimate(serviceTypeId)
  }

  /**
   * Requests the fare for the route and vehicle. The promo id is sent unless the payment mode in
   * stopCount is 3. A missing pickup or destination sends null coordinates. With no retryWhen, a
   * failure goes straight to the error handler.
   */
  private fun fetchFareEstimate(serviceTypeId: String?) {
    val requestPayload = drawerActivity.viewModel.buildBaseParams()
    val activePromo = drawerActivity.orderState.paymentDetails
    if (activePromo != null) {
      val promoId = activePromo.promoCodeId
      if (promoId != null && drawerActivity.orderState.stopCount != 3) {
        requestPayload["promo_id"] = promoId
      }
    }
    requestPayload["service_type_id"] = serviceTypeId
    // Here and in submitBooking, isApplySurgePrice decides is_surge_hours, not the isSurgeHours
    // flag behind surgeEnabled.
    requestPayload["is_surge_hours"] = if (selectedVehicle?.isApplySurgePrice == true) 1 else 0
    val pickupLatLng = drawerActivity.configStore.pickUpLatLng
    val destinationLatLng = drawerActivity.configStore.destinationLatLng
    requestPayload["pickup_latitude"] = pickupLatLng?.latitude
    requestPayload["pickup_longitude"] = pickupLatLng?.longitude
    requestPayload["destination_latitude"] = destinationLatLng?.latitude
    requestPayload["destination_longitude"] = destinationLatLng?.longitude

    requestDisposables.add(
      getAppApiService()
        .getFareEstimate(ApiClient.createBody(requestPayload))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
          { response -> handleFareEstimate(response) },
          { error ->
            drawerActivity.viewModel.showError(getString(com.lorrorel.merchant.R.string.something_went_wrong))
            drawerActivity.viewModel.hideLoading()
            ErrorLogger.logThrowable(logTag, error)
          }
        )
    )
  }

  /**
   * Fills the fare panel. The time, distance and base rows appear only for positive values. The
   * discount row appears only for a negative promoAmount, so -2.5 shows a discount of -2.5.
   */
  private fun handleFareEstimate(response: FareEstimateResponse) {
    drawerActivity.viewModel.hideLoading()
    if (response.isSuccess) {
      drawerActivity.orderState.estimate = response.estimatedFare
      vehicleAdapter?.notifyDataSetChanged()

      // One formatted total fills both the header and the panel.
      val totalFare = drawerActivity.serialize(drawerActivity.decimalFormat.format(response.estimatedFare))
      binding.tvFareEstimate.text = totalFare
      // "0.##" keeps at most two decimals and drops trailing zeros: 7.456 shows as 7.46 and 4.0 as
      // 4.
      binding.layoutFareDetails.tvEtaDistance.text =
        getString(com.lorrorel.merchant.R.string.text_eta) + ": " + AppUtils.formatDuration(response.time) + "   " +
          getString(com.lorrorel.merchant.R.string.text_distance) + ": " +
          DecimalFormat("0.##").format(response.distance) + " " + distanceUnit
      binding.layoutFareDetails.tvTotalFare.text = totalFare

      if (response.pricePerUnitTime > 0.0) {
        binding.layoutFareDetails.llTimeCost.visibility = View.VISIBLE
        binding.layoutFareDetails.tvTimeCost.text =
          drawerActivity.serialize(drawerActivity.decimalFormat.format(response.pricePerUnitTime))
      } else {
        binding.layoutFareDetails.llTimeCost.visibility = View.GONE
      }

      if (response.pricePerUnitDistance > 0.0) {
        binding.layoutFareDetails.llDistanceCost.visibility = View.VISIBLE
        binding.layoutFareDetails.tvDistanceCost.text =
          drawerActivity.serialize(drawerActivity.decimalFormat.format(response.pricePerUnitDistance))
      } else {
        binding.layoutFareDetails.llDistanceCost.visibility = View.GONE
      }

      if (response.basePrice > 0.0) {
        binding.layoutFareDetails.llBaseFare.visibility = View.VISIBLE
        binding.layoutFareDetails.tvBaseFareLabel.text =
          getString(com.lorrorel.merchant.R.string.base_fare, "${response.basePriceDistance}$distanceUnit")
        binding.layoutFareDetails.tvBaseFare.text =
          drawerActivity.serialize(drawerActivity.decimalFormat.format(response.basePrice))
      } else {
        binding.layoutFareDetails.llBaseFare.visibility = View.GONE
      }

      if (response.promoAmount < 0.0) {
        binding.layoutFareDetails.llDiscount.visibility = View.VISIBLE
        binding.layoutFareDetails.tvDiscount.text =
          drawerActivity.serialize(drawerActivity.decimalFormat.format(response.promoAmount))
      } else {
        binding.layoutFareDetails.llDiscount.visibility = View.GONE
      }

      // The promo text follows the current promo, which the promo handlers set before this
      // request.
      showPromoDetails(drawerActivity.orderState.paymentDetails)

      // When the minimum fare was applied, the vehicle's minFare shows in the extra-charge row.
      if (response.isMinFareUsed == 1) {
        binding.layoutFareDetails.llExtraCharge.visibility = View.VISIBLE
        binding.layoutFareDetails.tvExtraCharge.text =
          drawerActivity.serialize(drawerActivity.decimalFormat.format(selectedVehicle?.minFare))
      } else {
        binding.layoutFareDetails.llExtraCharge.visibility = View.GONE
      }
    } else {
      drawerActivity.viewModel.handleErrorCode(response.errorCode)
    }
  }

  /**
   * True swaps the request panel for the fare-details panel, showing the discount row and gift
   * icon only when a promo is active; false swaps back.
   */
  internal fun setScheduleMode(scheduleVisible: Boolean) {
    if (scheduleVisible) {
      binding.llRequestView.visibility = View.GONE
      binding.layoutFareDetails.llFareDetails.visibility = View.VISIBLE

      if (drawerActivity.orderState.paymentDetails != null) {
        binding.layoutFareDetails.llDiscount.visibility = View.VISIBLE
        binding.ivGiftPromo.visibility = View.VISIBLE
      } else {
        binding.layoutFareDetails.llDiscount.visibility = View.GONE
        binding.ivGiftPromo.visibility = View.GONE
      }
    } else {
      binding.llRequestView.visibility = View.VISIBLE
      binding.layoutFareDetails.llFareDetails.visibility = View.GONE
    }
  }

  /**
   * Opens a date picker limited to the range from now minus 1 s to now plus 172,800,000 ms, which
   * is 48 hours, in the order's timezone.
   */
  private fun showRideLaterPicker() {
    calendar.clear()

    val currentDate = Date()
    // The timezone is set before the time, so the date fields read in the order's zone.
    calendar.timeZone = TimeZone.getTimeZone(drawerActivity.orderState.timezone)
    calendar.time = currentDate

    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    // The chosen date is read from the picker when the select button is pressed
    val datePickerDialog =
      DatePickerDialog(
        drawerActivity,
        { _, _, _, _ -> },
        year,
        month,
        day
      )

    // -1 is DialogInterface.BUTTON_POSITIVE; replacing its handler lets onDateChosen read the
    // picker directly, while the dialog's own listener does nothing.
    datePickerDialog.setButton(
      -1,
      drawerActivity.resources.getString(
        com.lorrorel.merchant.R.string.text_select
      )
    ) { _, _ ->
      onDateChosen(datePickerDialog)
    }

    val nextDateMillis = System.currentTimeMillis()

    // The one-second margin keeps today selectable.
    datePickerDialog.datePicker.minDate = nextDateMillis - 1000
    datePickerDialog.datePicker.maxDate = nextDateMillis + 172800000L

    datePickerDialog.show()
  }

  /**
   * Opens a 24-hour time picker. For today it starts scheduledMinute minutes ahead, and Calendar
   * rolls the minutes over, so 14:50 plus 30 becomes 15:20. The real current hour and minute go to
   * onTimePicked for checking.
   */
  private fun showTimePicker(day: Int) {
    calendar.clear()

    val currentDate = Date()
    calendar.timeZone = TimeZone.getTimeZone(drawerActivity.orderState.timezone)
    calendar.time = currentDate

    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)

    val timePickerDialog =
      TimePickerDialog(
        drawerActivity,
        { timePicker, selectedHour, selectedMinute ->
          onTimePicked(
            day,
            hour,
            minute,
            timePicker,
            selectedHour,
            selectedMinute
          )
        },
        hour,
        minute,
        true
      )

    if (day == calendar.get(Calendar.DAY_OF_MONTH)) {
      calendar.set(Calendar.MINUTE, minute + preferences.scheduledMinute)
      timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
    } else {
      timePickerDialog.updateTime(hour, minute)
    }

    timePickerDialog.show()
  }

  /**
   * Another day accepts any time. Today accepts the same hour only when the minutes are at least
   * scheduledMinute ahead, and any later hour whatever its minutes. With now at 14:50 and 30,
   * picking 14:55 is rejected and picking 15:05 is accepted.
   */
  private fun onTimePicked(
    selectedDay: Int,
    currentHour: Int,
    currentMinute: Int,
    timePicker: TimePicker,
    selectedHour: Int,
    selectedMinute: Int
  ) {
    if (selectedDay != calendar.get(Calendar.DAY_OF_MONTH)) {
      onTimeChosen(
        timePicker,
        selectedHour,
        selectedMinute
      )
    } else if (selectedHour == currentHour && selectedMinute - currentMinute >= preferences
        .scheduledMinute
    ) {
      onTimeChosen(
        timePicker,
        selectedHour,
        selectedMinute
      )
    } else if (selectedHour > currentHour) {
      onTimeChosen(
        timePicker,
        selectedHour,
        selectedMinute
      )
    } else {
      drawerActivity.viewModel.showError(
        getString(
          com.lorrorel.merchant.R.string.msg_create_trip_for_onward_time
        )
      )
    }
  }

  /**
   * Builds the ride time from the picked day and time, appends it to scheduleLabel and stores the
   * delay from now; picking 16:00 at 14:50 gives 4,200,000 ms. If that time falls in surge hours,
   * the surge dialog must be accepted before the button switches to scheduling.
   */
  private fun onTimeChosen(timePicker: TimePicker, hour: Int, minute: Int) {
    val calendarPicked = Calendar.getInstance()
    calendarPicked.clear()
    calendarPicked.time = Date(
      selectedDateMillis
    )
    calendarPicked.set(Calendar.HOUR_OF_DAY, hour)
    calendarPicked.set(Calendar.MINUTE, minute)
    calendarPicked.timeZone = TimeZone.getTimeZone(drawerActivity.orderState.timezone)

    // scheduleLabel already holds the date from onDateChosen, so the result reads as date "at"
    // time.
    scheduleLabel = "$scheduleLabel " + getString(com.lorrorel.merchant.R.string.at) + " " +
      DateFormats.getInstance().timeFormat.format(calendarPicked.time)

    val currentCalendar = Calendar.getInstance()
    currentCalendar.timeZone = TimeZone.getTimeZone(drawerActivity.orderState.timezone)
    scheduleDelayMillis = calendarPicked.timeInMillis - currentCalendar.timeInMillis

    val computedSurgeFlag =
      computeSurgeFlag(
        selectedVehicle?.surgeStartHour,
        selectedVehicle?.surgeEndHour,
        scheduleDelayMillis
      )
    if (computedSurgeFlag == 1) {
      showSurgeDialog(surgeMultiplier, true)
    } else {
      updateRideButton(true)
    }
  }

  /**
   * The picker's day is set on the shared calendar, which still holds the time of day from when
   * the dialog opened. Outside the min and max dates the 48-hour message is shown. Otherwise the
   * label starts with the short date and the time picker opens.
   */
  private fun onDateChosen(datePickerDialog: DatePickerDialog) {
    calendar.set(
      datePickerDialog.datePicker.year,
      datePickerDialog.datePicker.month,
      datePickerDialog.datePicker.dayOfMonth
    )

    val maxDateMillis = datePickerDialog.datePicker.maxDate
    val minDateMillis = datePickerDialog.datePicker.minDate
    val selectedDate = calendar.timeInMillis
    selectedDateMillis = selectedDate

    val maxDate = Date(maxDateMillis)
    val minDate = Date(minDateMillis)
    val selectedDateObj = Date(selectedDate)

    // Date.compareTo returns exactly -1, 0 or 1.
    if (selectedDateObj.compareTo(maxDate) == 1 || selectedDateObj.compareTo(minDate) == -1) {
      drawerActivity.viewModel.showError(
        getString(
          com.lorrorel.merchant.R.string.msg_create_request_48_hrs
        )
      )
    } else {
      scheduleLabel = ""
      scheduleLabel = DateFormats.getInstance().shortDateFormat.format(selectedDate)

      showTimePicker(
        datePickerDialog.datePicker.dayOfMonth
      )
    }
  }

  // Returns 1 when the ride time falls within the vehicle's surge hours, otherwise 0
  private fun computeSurgeFlag(surgeStartTime: String?, surgeEndTime: String?, delayMillis: Long): Int {
    // The hours are whole numbers parsed from the vehicle's surge start and end, and the ride hour
    // is read in the device's default timezone. When start >= end the window wraps past midnight:
    // with 22 and 6, hours 23 and 6 give 1 and hour 10 gives 0, and equal start and end give 1 for
    // every hour. Otherwise both ends are inclusive, so a 9 to 17 window includes 17.
    if (surgeEnabled) {
      val rideCalendar = Calendar.getInstance()
      rideCalendar.timeInMillis = delayMillis + System.currentTimeMillis()
      val rideHour = rideCalendar.get(Calendar.HOUR_OF_DAY)
      // Both strings must hold integers while surgeEnabled is true; !! and Integer.valueOf throw
      // otherwise.
      val startHour = Integer.valueOf(surgeStartTime!!)
      val endHour = Integer.valueOf(surgeEndTime!!)
      if (startHour >= endHour) {
        if (Integer.valueOf(surgeStartTime) > rideHour && Integer.valueOf(surgeEndTime) < rideHour) {
          return 0
        }
        return 1
      }
      if (Integer.valueOf(surgeStartTime) <= rideHour && rideHour <= Integer.valueOf(surgeEndTime)) {
        return 1
      }
    }
    return 0
  }

  /**
   * Shows the surge percentage. On accept it either switches the button to scheduling or books
   * now. bookingInProgress is cleared first, so a declined dialog does not block the next tap.
   */
  private fun showSurgeDialog(multiplier: String?, isScheduled: Boolean) {
    bookingInProgress = false

    var surgeText: String
    try {
      // Multiplier "1.5" gives (1.5 - 1) * 100 = 50, shown as "+50%". Null counts as 1.0 and gives
      // "+0%", and unparseable text also falls back to "+0%".
      surgeText = "+" + DecimalFormat("0.#").format(((multiplier?.toDouble() ?: 1.0) - 1) * 100)
    } catch (exception: Exception) {
      surgeText = "+0"
    }

    surgeText = "$surgeText%"
    SurgePriceDialog
      .create(
        getString(
          com.lorrorel.merchant.R.string.title_popup_surge
        ),
        getString(
          com.lorrorel.merchant.R.string.msg_popup_surge
        ),
        getString(
          com.lorrorel.merchant.R.string.feature_trip_btn_surge_accept
        ),
        getString(
          com.lorrorel.merchant.R.string.feature_trip_btn_surge_cancel
        ),
        surgeText,
        {
          if (isScheduled) {
            updateRideButton(true)
          } else {
            submitBooking()
          }
        },
        {}
      )
      .show(drawerActivity.supportFragmentManager, "pop_up_dialog")
  }

  /**
   * The content must be an IntentionResponse, or the cast throws.
   */
  private fun onGenericResponse(event: ConsumableValue<*>) {
    // When the activity should finish after the request, it finishes on either outcome and shows
    // an error for a failure.
    if (drawerActivity.shouldFinishAfterRequest()) {
      if ((event.peek() as IntentionResponse).isSuccess) {
        drawerActivity.finish()
      } else {
        drawerActivity.finish()
        drawerActivity.viewModel.showError(AppUtils.getErrorMessage((event.peek() as IntentionResponse).errorCode))
      }
    } else {
      handleGenericResponse(event.peek() as IntentionResponse)
    }
  }

  /**
   * A successful response restarts the driver poll and hides loading.
   */
  fun handleGenericResponse(responseGeneric: IntentionResponse) {
    if (responseGeneric.isSuccess) {
      refreshNearbyDrivers()
      drawerActivity.viewModel.hideLoading()
    }
  }

  /**
   * Builds the details dialog for the tapped vehicle with three rows: base fare with its included
   * distance, price per distance unit, and price per minute.
   */
  private fun showVehicleDetails(position: Int) {
    val fragmentActivity = activity ?: return

    // position comes from the adapter and indexes vehicleTypeList directly.
    val serviceType = vehicleTypeList[position]
    val vehicleDetailPayloadModel =
      Vehicle(
        serviceType.typeDetails?.typename,
        serviceType.typeDetails?.description,
        serviceType.typeDetails?.typeImageUrl
      )

    val vehicleDetailFareNodeList =
      ArrayList<Detail>()
    val vehicleDetailFareNodeModel1 =
      Detail(
        amount = drawerActivity.serialize(
          drawerActivity.decimalFormat.format(serviceType.basePrice)
        ),
        subtitle = getString(
          com.lorrorel.merchant.R.string.vehicle_detail_base_fare_subtitle,
          "${serviceType.basePriceDistance} $distanceUnit"
        ),
        title = getString(
          com.lorrorel.merchant.R.string.vehicle_detail_base_fare
        )
      )
    vehicleDetailFareNodeList.add(vehicleDetailFareNodeModel1)

    val vehicleDetailFareNodeModel2 =
      Detail(
        amount = drawerActivity.serialize(
          drawerActivity.decimalFormat.format(serviceType.pricePerUnitDistance)
        ) +
            fragmentActivity.getString(com.lorrorel.merchant.R.string.text_unit_per_kms) + distanceUnit,
        subtitle = getString(
          com.lorrorel.merchant.R.string.vehicle_detail_distance_cost_subtitle
        ),
        title = getString(com.lorrorel.merchant.R.string.vehicle_detail_distance_cost)
      )
    vehicleDetailFareNodeList.add(vehicleDetailFareNodeModel2)

    val vehicleDetailFareNodeModel3 =
      Detail(
        amount = drawerActivity.serialize(
          drawerActivity.decimalFormat.format(serviceType.priceForTotalTime)
        ) +
            fragmentActivity.getString(com.lorrorel.merchant.R.string.text_unit_per_min),
        title = getString(com.lorrorel.merchant.R.string.vehicle_detail_time_cost)
      )
    vehicleDetailFareNodeList.add(vehicleDetailFareNodeModel3)

    VehicleDetailsDialog
      .create(vehicleDetailPayloadModel, vehicleDetailFareNodeList)
      .show(fragmentActivity.supportFragmentManager, "vehicle_details_dialog")
  }

  /**
   * Books the scheduled ride. start_time is the delay in milliseconds from onTimeChosen, not a
   * clock time, and is_surge_hours is worked out again for that time. Without both a destination
   * address and a destination location, empty strings take their place. pickUpLatLng must be set.
   */
  @SuppressLint("CheckResult")
  private fun submitScheduledBooking() {
    drawerActivity.viewModel.showLoading()

    val requestPayload = drawerActivity.viewModel.buildBaseParams()
    if (!TextUtils.isEmpty(drawerActivity.configStore.destinationAddress) &&
      drawerActivity.configStore.destinationLatLng != null
    ) {
      val destinationLatLng = drawerActivity.configStore.destinationLatLng!!
      requestPayload["d_latitude"] = destinationLatLng.latitude
      requestPayload["d_longitude"] = destinationLatLng.longitude
      requestPayload["destination_address"] = drawerActivity.configStore.destinationAddress
    } else {
      requestPayload["destination_address"] = ""
      requestPayload["d_latitude"] = ""
      requestPayload["d_longitude"] = ""
    }

    val pickupLatLng = drawerActivity.configStore.pickUpLatLng!!
    requestPayload["latitude"] = pickupLatLng.latitude.toString()
    requestPayload["longitude"] = pickupLatLng.longitude.toString()

    val activePromo = drawerActivity.orderState.paymentDetails
    if (activePromo != null) {
      val promoId = activePromo.promoCodeId
      if (promoId != null) {
        requestPayload["promo_id"] = promoId
      }
    }

    requestPayload["source_address"] = drawerActivity.configStore.pickUpAddress
    requestPayload["timezone"] = drawerActivity.orderState.timezone
    requestPayload["payment_mode"] = drawerActivity.orderState.stopCount
    requestPayload["service_type_id"] = serviceTypeId
    requestPayload["start_time"] = scheduleDelayMillis

    requestPayload["is_surge_hours"] =
      computeSurgeFlag(
        selectedVehicle?.surgeStartHour,
        selectedVehicle?.surgeEndHour,
        scheduleDelayMillis
      )
    requestPayload["is_fixed_fare"] = false
    requestPayload["fixed_price"] = 0
    requestPayload["accessibility"] = accessibilityOptions
    requestPayload["received_trip_from_gender"] = receivedTripFromGender
    requestPayload["provider_language"] = providerLanguages

    tripDisposables.add(
      getAppApiService()
        .createScheduledTrip(ApiClient.createBody(requestPayload))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
          { response -> handleScheduleResponse(response) },
          { error -> onTripRequestError(error) }
        )
    )
  }

  /**
   * Success resets the screen to address entry and clears the promo. Code 464 opens the wallet
   * dialog with the current balance; any other code goes to the view model's handler and an error
   * message.
   */
  private fun handleScheduleResponse(response: IntentionResponse) {
    if (response.isSuccess) {
      drawerActivity.viewModel.hideLoading()
      preferences.setScheduledTripCreated(true)
      setRequestViewVisible(false)
      drawerActivity.orderState.paymentDetails = null
      AppUtils.showToast(response.message, drawerActivity)
    } else {
      bookingInProgress = false
      drawerActivity.viewModel.hideLoading()
      if (response.errorCode == "464") {
        // Unparseable wallet text shows as 0.0.
        val balance = preferences.walletAmount.toDoubleOrNull() ?: 0.0
        val message = drawerActivity.getString(com.lorrorel.merchant.R.string.text_wallet_negative_message)
        showWalletDialog(
          message,
          drawerActivity.getString(com.lorrorel.merchant.R.string.text_wallet_balance) + " " +
            drawerActivity.decimalFormat.format(balance)
        )
      } else {
        drawerActivity.viewModel.handleErrorCode(response.errorCode)
        AppUtils.showErrorCode(response.errorCode, drawerActivity)
      }
    }
  }

  /**
   * Checks that the corporate account in orderState.cart is offered for this service on this
   * route; called when the vehicle changes.
   */
  fun checkCorporateAccount(serviceTypeId: String?) {
    val requestPayload = drawerActivity.viewModel.buildBaseParams()
    if (drawerActivity.configStore.pickUpLatLng != null) {
      val currentLocation = HashMap<String, Any?>()
      currentLocation["lat"] = drawerActivity.configStore.pickUpLatLng?.latitude
      currentLocation["lng"] = drawerActivity.configStore.pickUpLatLng?.longitude
      requestPayload["pickup_location"] = currentLocation
    }
    if (drawerActivity.configStore.destinationLatLng != null) {
      val currentLocation = HashMap<String, Any?>()
      currentLocation["lat"] = drawerActivity.configStore.destinationLatLng?.latitude
      currentLocation["lng"] = drawerActivity.configStore.destinationLatLng?.longitude
      requestPayload["destination_location"] = currentLocation
    }
    requestPayload["service_type_id"] = serviceTypeId

    requestDisposables.add(
      getAppApiService()
        .getCorporateAccounts(ApiClient.createBody(requestPayload))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .retryWhen { it.retryOnError() }
        .subscribe(
          { response -> handleCorporateAccounts(response) },
          { error -> ErrorLogger.logThrowable(logTag, error) }
        )
    )
  }

  // Falls back to cash when the selected corporate account is not offered for this service
  private fun handleCorporateAccounts(response: CorporateAccountResponse) {
    if (response.isSuccess) {
      val accounts = response.merchants
      if (accounts != null && !accounts.isEmpty()) {
        // Accounts with ids a and b against a cart id c fall back to cash, as do a failed response
        // and an empty list.
        val matchedAccount =
          accounts.firstOrNull { it.id == drawerActivity.orderState.cart?.id }
        if (matchedAccount == null) {
          onCorporateAccountChanged()
        }
        return
      }
    }
    onCorporateAccountChanged()
  }

  /**
   * Clears the account and sets mode 1 in preferences, in the icon and in stopCount together, so
   * later requests send the same mode; then tells the user.
   */
  private fun onCorporateAccountChanged() {
    drawerActivity.orderState.cart = null
    preferences.setPaymentMode(1)
    setPaymentIcon(1)
    drawerActivity.orderState.stopCount = 1
    GenericPopUpDialog
      .create(
        title = getString(com.lorrorel.merchant.R.string.title_corporate_account_changed),
        message = getString(com.lorrorel.merchant.R.string.msg_corporate_account_changed),
        enableText = getString(com.lorrorel.merchant.R.string.text_close)
      )
      .show(drawerActivity.supportFragmentManager, "pop_up_corporate_account")
  }

  /**
   * On success it stores the trip id and provider details, resets the waiting time and retry
   * count, and starts status loading and trip tracking. On failure the error code picks the
   * reaction: 464 the wallet dialog, 899 auth failure, 337 the top-up screen when a payment URL is
   * given and topupRequired is set, 340 and 341 the card dialogs, and anything else a generic
   * error.
   */
  private fun handleTripResponse(trip: CreateTripResponse) {
    bookingInProgress = false
    if (trip.isSuccess) {
      preferences.setWaitingTime(0)
      preferences.setRetryCount(0)
      preferences.setTripId(trip.tripId)
      drawerActivity.orderState.originName = trip.firstName
      drawerActivity.orderState.originAddress = AppUtils.initialOf(trip.lastName)
      drawerActivity.orderState.destinationName = preferences.imageBaseUrl + trip.picture
      drawerActivity.orderState.providerRating = trip.providerRating
      preferences.setProviderName(trip.firstName + " " + AppUtils.initialOf(trip.lastName))
      preferences.setProviderImageUrl(preferences.imageBaseUrl + trip.picture)
      drawerActivity.orderState.vehicleNumber = trip.carNumber
      drawerActivity.orderState.vehicleModel = trip.carModel
      drawerActivity.orderState.vehicleColor = trip.vehicleColor
      // routeStart is parsed from the trip's source-location text.
      drawerActivity.orderState.routeStart = drawerActivity.parseLatLng(trip.sourceLocation)
      drawerActivity.viewModel.loadTripStatus()
      drawerActivity.startTripTracking()
      if (!TextUtils.isEmpty(drawerActivity.configStore.destinationAddress)) {
        drawerActivity.orderState.destinationRegion = drawerActivity.configStore.destinationAddress
      }
      drawerActivity.viewModel.hideLoading()
    } else {
      drawerActivity.viewModel.hideLoading()
      bookingInProgress = false
      if (trip.errorCode == "464") {
        val balance = preferences.walletAmount.toDoubleOrNull() ?: 0.0
        val message = getString(com.lorrorel.merchant.R.string.text_wallet_negative_message)
        showWalletDialog(
          message,
          getString(com.lorrorel.merchant.R.string.text_wallet_balance) + " " + drawerActivity.decimalFormat.format(balance)
        )
      } else if (trip.errorCode == "899") {
        drawerActivity.onAuthFailure()
      } else if (trip.errorCode == "337") {
        if (!TextUtils.isEmpty(trip.paymentUrl) && trip.topupRequired) {
          val activity: Activity = drawerActivity
          val intent = Intent(activity, TopUpActivity::class.java)
          intent.putExtra("payment_url", trip.paymentUrl)
          intent.data = activity.intent.data
          intent.action = activity.intent.action
          // Started on the activity, so the result reaches the activity's onActivityResult; this
          // fragment's request-code 6 branch sees it only if the result is passed on.
          activity.startActivityForResult(intent, 6, null)
          activity.overridePendingTransition(
            com.lorrorel.merchant.R.anim.slide_in_right,
            com.lorrorel.merchant.R.anim.slide_out_left
          )
        }
      } else if (trip.errorCode == "340" || trip.errorCode == "341") {
        showCardErrorDialog(trip)
      } else {
        drawerActivity.viewModel.showError(AppUtils.getErrorMessage(trip.errorCode))
        drawerActivity.viewModel.handleErrorCode(trip.errorCode)
      }
    }
  }

  /**
   * Codes 340 and 341 each pick their own title, message and tag; any other code gets blank text
   * and an empty tag. The add-card button opens the payment screen.
   */
  fun showCardErrorDialog(tripResponse: CreateTripResponse) {
    val code = tripResponse.errorCode
    var dialogTag = ""
    val title: String
    val message: String
    if (code == "340") {
      title = getString(com.lorrorel.merchant.R.string.text_card_authentication_failed)
      message = getString(com.lorrorel.merchant.R.string.message_card_auth_failed)
      dialogTag = "pop_up_card_authantication"
    } else if (code == "341") {
      title = getString(com.lorrorel.merchant.R.string.text_card_expire)
      message = getString(com.lorrorel.merchant.R.string.message_card_expired_add_new)
      dialogTag = "pop_up_card_expired"
    } else {
      title = ""
      message = ""
    }
    GenericPopUpDialog
      .create(
        title = title,
        message = message,
        enableText = getString(com.lorrorel.merchant.R.string.text_add_card),
        disableText = getString(com.lorrorel.merchant.R.string.text_cancel),
        onClickEnable = { openPaymentMode(tripResponse.paymentUrl) }
      )
      .show(drawerActivity.supportFragmentManager, dialogTag)
  }

  /**
   * Chooses between scheduled and immediate booking from the button text that updateRideButton
   * sets. Scheduling needs a destination address and location. An immediate booking shows the
   * surge dialog first when surge pricing applies, and otherwise needs the same destination data.
   */
  private fun submitRideRequest() {
    val rideNowText = getString(com.lorrorel.merchant.R.string.text_ride_now)
    if (rideNowText != binding.btnRideNow.text.toString()) {
      // The trim removes leading and trailing characters up to and including space, which strips
      // the whitespace around the two-line text.
      val buttonText = binding.btnRideNow.text.toString().trim { it <= ' ' }
      val scheduleText = getString(com.lorrorel.merchant.R.string.text_schedule_ride)
      if (buttonText.startsWith(scheduleText)) {
        if (drawerActivity.configStore.destinationLatLng != null &&
          !TextUtils.isEmpty(drawerActivity.configStore.destinationAddress)
        ) {
          submitScheduledBooking()
          return
        }
        drawerActivity.viewModel.showError(
          getString(com.lorrorel.merchant.R.string.cant_get_location_please_drag_pin_to_particular_location)
        )
        return
      }
      // Text in neither form is treated as an error, and the booking guard is released.
      bookingInProgress = false
      drawerActivity.viewModel.showError(getString(com.lorrorel.merchant.R.string.something_went_wrong))
      return
    }

    // With surge pricing, the dialog's accept calls submitBooking directly.
    if (selectedVehicle?.isApplySurgePrice == true) {
      showSurgeDialog(surgeMultiplier, false)
    } else if (drawerActivity.configStore.destinationLatLng != null &&
      !TextUtils.isEmpty(drawerActivity.configStore.destinationAddress)
    ) {
      submitBooking()
    } else {
      drawerActivity.viewModel.showError(
        getString(com.lorrorel.merchant.R.string.cant_get_location_please_drag_pin_to_particular_location)
      )
    }
  }

  /**
   * Logs a booking_request event on every call, before the network and in-progress checks. Only a
   * tap made while no booking is in progress reaches submitRideRequest.
   */
  private fun sendBookingRequest() {
    val bundleAnalytics = Bundle()
    bundleAnalytics.putString("merchant_user_id", preferences.merchantUserId)

    var vehicleName: String? = null
    if (selectedVehicle?.typeDetails != null) {
      vehicleName = selectedVehicle?.typeDetails?.typename
    }
    bundleAnalytics.putString("vehicle_name", vehicleName)

    bundleAnalytics.putString(
      "payment_method",
      PaymentAndListNames.getPaymentName(preferences.paymentMode)
    )
    // pickup_eta is logged only after a poll has supplied an ETA.
    if (!TextUtils.isEmpty(selectedVehicle?.etaTime)) {
      bundleAnalytics.putString(
        "pickup_eta",
        "${selectedVehicle?.etaTime} ${getString(com.lorrorel.merchant.R.string.text_unit_mins)}"
      )
    }

    val activePromo = drawerActivity.orderState.paymentDetails
    if (activePromo != null) {
      bundleAnalytics.putString("coupon", activePromo.promoCode)
    }
    drawerActivity.firebaseAnalytics?.logEvent("booking_request", bundleAnalytics)

    if (drawerActivity.isNetworkAvailable) {
      if (!bookingInProgress) {
        bookingInProgress = true

        submitRideRequest()
      }
    } else {
      AppUtils.showNoInternetToast(drawerActivity)
    }
  }

  /**
   * Shared error path for trip and schedule requests: releases the guard, logs the error, hides
   * loading and shows a generic message.
   */
  private fun onTripRequestError(throwable: Throwable) {
    bookingInProgress = false

    ErrorLogger.logThrowable(logTag, throwable)

    drawerActivity.viewModel.hideLoading()

    drawerActivity.viewModel.showError(getString(com.lorrorel.merchant.R.string.something_went_wrong))
  }

  /**
   * Maps payment modes to an icon and a label: 0 card, 1 cash, 2 wallet, and 3 corporate with the
   * wallet icon. Other values leave the views unchanged.
   */
  private fun setPaymentIcon(status: Int) {
    when (status) {
      0 -> {
        binding.ivPaymentType.setImageDrawable(
          androidx.appcompat.content.res.AppCompatResources.getDrawable(requireActivity(), com.lorrorel.merchant.R.drawable.ic_card_payment)
        )
        binding.tvPaymentType.text = drawerActivity.getString(com.lorrorel.merchant.R.string.text_card)
      }
      1 -> {
        binding.ivPaymentType.setImageDrawable(
          androidx.appcompat.content.res.AppCompatResources.getDrawable(requireActivity(), com.lorrorel.merchant.R.drawable.ic_cash_payment)
        )
        binding.tvPaymentType.text = drawerActivity.getString(com.lorrorel.merchant.R.string.text_cash)
      }
      2 -> {
        binding.ivPaymentType.setImageDrawable(
          androidx.appcompat.content.res.AppCompatResources.getDrawable(requireActivity(), com.lorrorel.merchant.R.drawable.ic_wallet)
        )
        binding.tvPaymentType.text = drawerActivity.getString(com.lorrorel.merchant.R.string.text_wallet)
      }
      3 -> {
        binding.ivPaymentType.setImageDrawable(
          androidx.appcompat.content.res.AppCompatResources.getDrawable(requireActivity(), com.lorrorel.merchant.R.drawable.ic_wallet)
        )
        binding.tvPaymentType.text = drawerActivity.getString(com.lorrorel.merchant.R.string.text_corporate)
      }
    }
  }

  /**
   * Request code 1450 marks the payment screen; its result sets the mode and refreshes the fare.
   */
  internal fun openPaymentMode(paymentUrl: String? = null) {
    val intent = Intent(drawerActivity, ChoosePaymentModeActivity::class.java)
    intent.putExtra("vehicle_type_id", vehicleTypeId)
    intent.putExtra("service_type_id", serviceTypeId)
    startActivityForResult(intent, 1450)
  }

  internal fun openTopUp() {
    startActivity(Intent(context, TopUpActivity::class.java))
  }

  /**
   * Handles the return from destination search: shows the stored name and moves to the destination
   * at zoom 15, and the idle event from that move is ignored.
   */
  private fun showDestinationOnMap() {
    if (googleMap != null && drawerActivity.configStore.destinationLatLng != null) {
      ignoreCameraIdle = true
      binding.tvDestinationAddress.text = drawerActivity.configStore.destinationName
      binding.tvDestinationAddress.setTextColor(Color.BLACK)
      googleMap?.let {
        val cameraPosition =
          CameraPosition.builder()
            .target(drawerActivity.configStore.destinationLatLng!!)
            .zoom(15.0f)
            .build()
        it.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition))
      }
    }
  }

  /**
   * Handles the return from pickup search. It drops the pickup marker, goes back to the pickup
   * step if the destination step was showing, and moves to the pickup at zoom 15 without geocoding
   * it again.
   */
  private fun showPickupOnMap() {
    if (googleMap != null) {
      ignoreCameraIdle = true
      binding.tvPickupAddress.text = drawerActivity.configStore.pickUpName
      pickupMarker?.remove()
      pickupMarker = null
      if (binding.llDestinationLayout.visibility == View.VISIBLE) {
        binding.ivPickupPin.visibility = View.VISIBLE
        pickupMode = false
        binding.ivDestinationPin.visibility = View.GONE
        binding.btnConfirmAddress.setBackgroundColor(
          drawerActivity.resources.getColor(com.lorrorel.merchant.R.color.color_app_button)
        )
        binding.btnConfirmAddress.text =
          drawerActivity.getString(com.lorrorel.merchant.R.string.text_confirm_pickup_location)
      }
      if (drawerActivity.configStore.pickUpLatLng != null) {
        googleMap?.let {
          val cameraPosition =
            CameraPosition.builder()
              .target(drawerActivity.configStore.pickUpLatLng!!)
              .zoom(15.0f)
              .build()
          it.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
      }
    }
  }

  /**
   * Shows the pickup name, and either the destination name or the hint in the hint colour.
   */
  private fun updateAddressTexts() {
    binding.tvPickupAddress.text = drawerActivity.configStore.pickUpName
    if (TextUtils.isEmpty(drawerActivity.configStore.destinationName)) {
      binding.tvDestinationAddress.text = getString(com.lorrorel.merchant.R.string.text_hint_destination)
      binding.tvDestinationAddress.setTextColor(
        androidx.core.content.ContextCompat.getColor(requireActivity(), com.lorrorel.merchant.R.color.color_app_hint_autocomplete)
      )
    } else {
      binding.tvDestinationAddress.setTextColor(
        androidx.core.content.ContextCompat.getColor(requireActivity(), com.lorrorel.merchant.R.color.color_app_text)
      )
      binding.tvDestinationAddress.text = drawerActivity.configStore.destinationName
    }
  }

  /**
   * True opens the vehicle panel, hides address entry and uses map_padding_bottom. False is the
   * full reset back to pickup entry: the flags, map, vehicles, button text, pending requests,
   * destination and promo are cleared, and the panel collapses.
   */
  fun setRequestViewVisible(visible: Boolean) {
    if (visible) {
      showRequestView()
      binding.ivTargetLocation.visibility = View.GONE
      binding.llAddressContainer.visibility = View.GONE
      binding.llPickupActions.visibility = View.GONE
      binding.btnConfirmAddress.visibility = View.GONE
      binding.layoutFareDetails.llFareDetails.visibility = View.GONE
      googleMap?.setPadding(
        0,
        drawerActivity.resources.getDimension(com.lorrorel.merchant.R.dimen.map_padding_bottom).toInt(),
        0,
        drawerActivity.resources.getDimension(com.lorrorel.merchant.R.dimen.map_padding_bottom).toInt()
      )
      updateAddressTexts()
    } else {
      pickupMode = false
      destinationSet = false
      skipLocationUpdate = false
      googleMap?.clear()
      googleMap?.setPadding(
        0,
        resources.getDimension(com.lorrorel.merchant.R.dimen.map_padding_top).toInt(),
        0,
        resources.getDimension(com.lorrorel.merchant.R.dimen.map_padding_top).toInt()
      )
      // The marker went with googleMap.clear(); null lets showCurrentLocation add a new one.
      currentLocationMarker = null
      vehicleTypeList.clear()
      resetBookingState()
      // Clears the pending vehicle, promo, fare and driver requests, so late responses do not
      // refill the reset screen.
      cancelRequests()
      // hideRequestView redraws the current location when its animation ends.
      hideRequestView()
      binding.ivTargetLocation.visibility = View.VISIBLE
      binding.btnConfirmAddress.setBackgroundColor(
        resources.getColor(com.lorrorel.merchant.R.color.color_app_button)
      )
      binding.btnConfirmAddress.text =
        drawerActivity.getString(com.lorrorel.merchant.R.string.text_confirm_pickup_location)
      binding.llAddressContainer.visibility = View.VISIBLE
      binding.llPickupActions.visibility = View.VISIBLE
      binding.llPickupLayout.visibility = View.VISIBLE
      binding.btnConfirmAddress.visibility = View.VISIBLE
      binding.llDestinationLayout.visibility = View.GONE
      binding.layoutFareDetails.llFareDetails.visibility = View.GONE
      binding.ivPickupPin.visibility = View.VISIBLE
      binding.ivDestinationPin.visibility = View.GONE
      drawerActivity.configStore.clearDestination()
      binding.ivGiftPromo.visibility = View.GONE
      drawerActivity.orderState.paymentDetails = null
    }
  }

  /**
   * Single click handler for every view registered in onViewCreated and onActivityCreated.
   */
  override fun onClick(view: View) {
    when (view.id) {
      com.lorrorel.merchant.R.id.btnCancel -> {
        setScheduleMode(false)
      }
      com.lorrorel.merchant.R.id.btnConfirmAddress -> {
        // Confirming needs the map, which arrives asynchronously.
        if (googleMap == null) {
          return
        }
        if (drawerActivity.isNetworkAvailable) {
          confirmPickupLocation()
        } else {
          drawerActivity.viewModel.showError(resources.getString(com.lorrorel.merchant.R.string.msg_no_internet))
        }
      }
      com.lorrorel.merchant.R.id.btnRideNow -> {
        // Location.distanceTo gives meters, so excessPickupLimit is compared as meters: a pickup
        // 800 m from the device with a limit of 500 asks the user to confirm. A missing pickup
        // falls back to 0.0, 0.0.
        val pickupRadius = selectedVehicle?.excessPickupLimit ?: 0.0

        val pickupLocation = Location("pickup_location")
        pickupLocation.latitude = drawerActivity.configStore.pickUpLatLng?.latitude ?: 0.0
        pickupLocation.longitude = drawerActivity.configStore.pickUpLatLng?.longitude ?: 0.0

        if (selectedVehicle?.isApplyExcessPickupFee == true && drawerActivity.lastLocation != null &&
          pickupLocation.distanceTo(drawerActivity.lastLocation!!) > pickupRadius
        ) {
          GenericPopUpDialog
            .create(
              message = getString(com.lorrorel.merchant.R.string.msg_access_location_pickup),
              enableText = getString(com.lorrorel.merchant.R.string.btn_book_anyway),
              disableText = getString(com.lorrorel.merchant.R.string.btn_change_pickup_location),
              onClickEnable = { sendBookingRequest() }
            )
            .show(
              drawerActivity.supportFragmentManager,
              "dialog_cancel_trip_info"
            )
        } else {
          sendBookingRequest()
        }
      }
      com.lorrorel.merchant.R.id.ivGiftPromo,
      com.lorrorel.merchant.R.id.ivInfo -> {
        setScheduleMode(true)
      }
      com.lorrorel.merchant.R.id.ivRideLater -> {
        showRideLaterPicker()
      }
      com.lorrorel.merchant.R.id.ivTargetLocation -> {
        // With the request panel and address entry both showing, the button resets the screen;
        // otherwise it recentres on the device or asks for a fresh location.
        if (binding.llRequestView.visibility == View.VISIBLE && binding.llAddressContainer.visibility == View.VISIBLE) {
          setRequestViewVisible(false)
        } else if (drawerActivity.lastLocation != null) {
          showCurrentLocation(true)
        } else {
          drawerActivity.refreshLocation()
        }
      }
      com.lorrorel.merchant.R.id.llDestinationLayout -> {
        if (drawerActivity.isNetworkAvailable) {
          openDestinationSelection(false)
        } else {
          drawerActivity.viewModel.showError(resources.getString(com.lorrorel.merchant.R.string.msg_no_internet))
        }
      }
      com.lorrorel.merchant.R.id.llPaymentType -> {
        if (drawerActivity.isNetworkAvailable) {
          openPaymentMode()
        } else {
          drawerActivity.viewModel.showError(resources.getString(com.lorrorel.merchant.R.string.msg_no_internet))
        }
      }
      com.lorrorel.merchant.R.id.llPickupLayout -> {
        if (drawerActivity.isNetworkAvailable) {
          openDestinationSelection(true)
        } else {
          drawerActivity.viewModel.showError(resources.getString(com.lorrorel.merchant.R.string.msg_no_internet))
        }
      }
      else -> {
      }
    }
  }

  /**
   * Inflates old_fragment_map through data binding; the cast to MapScreenBinding2 relies on that
   * layout.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val viewBinding: ViewDataBinding =
      androidx.databinding.DataBindingUtil.inflate(inflater, com.lorrorel.merchant.R.layout.old_fragment_map, container, false)
    binding = viewBinding as MapScreenBinding2
    mapView = binding.mapView

    return binding.root
  }

  /**
   * Order matters: the MapView must get onCreate before getMapAsync, and the binding from
   * onCreateView must already exist. The key listener built here is attached in onResume, and the
   * two observers run for the lifetime of the view.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Resets the activity's order state before anything reads it.
    resetActivityState()

    mapView?.onCreate(savedInstanceState)

    mapView?.getMapAsync(this)

    // Returns handleBackPress's result, so presses it does not handle still reach the activity.
    keyListener = View.OnKeyListener { _, keyCode, keyEvent ->
      if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
        handleBackPress()
      } else {
        false
      }
    }

    binding.ivTargetLocation.setOnClickListener(this)

    setupVehicleList()

    localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(drawerActivity)

    binding.llPickupActions.setOnClickListener(this)
    binding.btnRideNow.setOnClickListener(this)
    binding.ivRideLater.setOnClickListener(this)

    // Asks for a fresh fix; updates arrive through the locationData observer set in onViewCreated.
    drawerActivity.refreshLocation()

    // getCancelResult feeds onGenericResponse, and tripStatus feeds onBookingStatusChanged.
    drawerActivity.viewModel.getCancelResult().observe(viewLifecycleOwner) { response ->
      onGenericResponse(response)
    }
    drawerActivity.viewModel.tripStatus.observe(viewLifecycleOwner) { response -> onBookingStatusChanged(response) }
  }

  /**
   * Nulls the pickup marker lost with the map clear and restores the ride-now text.
   */
  private fun resetBookingState() {
    pickupMarker = null
    updateRideButton(false)
  }

  private fun resetActivityState() {
    drawerActivity.orderState.reset()
    drawerActivity.setDrawerMode(0)
    drawerActivity.title = ""
  }

  /**
   * Every start registers the receiver again and clears the booking preference. The driver poll
   * resumes only when address entry is hidden. Payment mode 3 without a corporate account id falls
   * back to 1 before the icon and stopCount are synced.
   */
  override fun onStart() {
    super.onStart()

    registerReceivers()
    preferences.setBooking(false)
    if (binding.llAddressContainer.visibility == View.GONE) {
      refreshNearbyDrivers()
    }

    if (preferences.paymentMode == 3) {
      if (TextUtils.isEmpty(drawerActivity.orderState.cart?.id)) {
        preferences.setPaymentMode(1)
      }
    }

    setPaymentIcon(preferences.paymentMode)
    drawerActivity.orderState.stopCount = preferences.paymentMode
  }

  /**
   * MapView lifecycle calls are forwarded, as the Maps SDK requires.
   */
  override fun onPause() {
    mapView?.onPause()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()

    mapView?.onResume()

    view?.isFocusableInTouchMode = true
    view?.requestFocus()
    // Back presses on the focused root view go to handleBackPress on key up.
    view?.setOnKeyListener(keyListener)
    drawerActivity.setDrawerMode(0)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    mapView?.onSaveInstanceState(outState)
    super.onSaveInstanceState(outState)
  }

  /**
   * Requests and the poll are cleared on stop, while trip creation keeps running until the view is
   * destroyed.
   */
  override fun onStop() {
    localBroadcastManager?.unregisterReceiver(rideStatusReceiver)

    mapView?.onStop()
    super.onStop()
    cancelRequests()
  }

  /**
   * Only the location stream and trip requests are dropped here; the other disposable sets are
   * disposed in onDetach.
   */
  override fun onDestroyView() {
    locationSubscription?.dispose()
    tripDisposables.clear()
    googleMap?.clear()
    mapView?.onDestroy()
    // Nulled so that later forwarded lifecycle calls are skipped by the safe calls.
    mapView = null
    super.onDestroyView()
  }

  /**
   * Disposing is final: a disposed CompositeDisposable at once disposes anything added to it
   * later.
   */
  override fun onDetach() {
    super.onDetach()
    etaDisposables.dispose()
    requestDisposables.dispose()
    addressDisposables.dispose()
  }

  /**
   * Request code 6 is the top-up result, which retries the booking with the transaction id; 1450
   * is the chosen payment mode; 1002 and 1003 are the destination and pickup searches.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      6 -> {
        if (resultCode == Activity.RESULT_OK) {
          submitBooking(data?.getStringExtra("transaction_id"))
        } else if (resultCode == Activity.RESULT_CANCELED) {
          drawerActivity.viewModel.showError(getString(com.lorrorel.merchant.R.string.error_payment_cancel))
        }
      }
      1450 -> {
        if (resultCode == Activity.RESULT_OK) {
          // A missing extra defaults to mode 1.
          val paymentMode = data?.getIntExtra("paymentMode", 1) ?: 1

          preferences.setPaymentMode(paymentMode)
          drawerActivity.orderState.stopCount = paymentMode
          fetchFareEstimate(serviceTypeId)
        }
      }
      1002 -> {
        if (resultCode == Activity.RESULT_OK) {
          showDestinationOnMap()
        }
      }
      1003 -> {
        if (resultCode == Activity.RESULT_OK) {
          // Set before showPickupOnMap moves the camera.
          skipLocationUpdate = true
          showPickupOnMap()
        }
      }
    }
  }

  /**
   * Creates the immediate trip. transactionId comes from a completed top-up and is null otherwise.
   * The corporate account id is sent when orderState.cart holds one, and pickUpLatLng must be set.
   */
  @SuppressLint("CheckResult")
  internal fun submitBooking(transactionId: String? = null) {
    drawerActivity.viewModel.showLoading()
    val payloadMap = drawerActivity.viewModel.buildBaseParams()

    if (!TextUtils.isEmpty(drawerActivity.configStore.destinationAddress) &&
      drawerActivity.configStore.destinationLatLng != null
    ) {
      val destinationLatLng = drawerActivity.configStore.destinationLatLng!!
      payloadMap["d_latitude"] = destinationLatLng.latitude
      payloadMap["d_longitude"] = destinationLatLng.longitude
      payloadMap["destination_address"] = drawerActivity.configStore.destinationAddress
    } else {
      payloadMap["destination_address"] = ""
      payloadMap["d_latitude"] = ""
      payloadMap["d_longitude"] = ""
    }

    val pickupLatLng = drawerActivity.configStore.pickUpLatLng!!
    payloadMap["latitude"] = pickupLatLng.latitude
    payloadMap["longitude"] = pickupLatLng.longitude
    payloadMap["source_address"] = drawerActivity.configStore.pickUpAddress
    // Immediate trips send AppUtils.timeZoneId, while scheduled ones send orderState.timezone.
    payloadMap["timezone"] = AppUtils.timeZoneId
    payloadMap["payment_mode"] = drawerActivity.orderState.stopCount
    payloadMap["service_type_id"] = serviceTypeId

    val activePromo = drawerActivity.orderState.paymentDetails
    if (activePromo != null) {
      val promoId = activePromo.promoCodeId
      if (promoId != null) {
        payloadMap["promo_id"] = promoId
      }
    }

    val corporateAccount = drawerActivity.orderState.cart
    if (corporateAccount != null) {
      payloadMap["corporate_account_id"] = corporateAccount.id
    }

    payloadMap["is_surge_hours"] = if (selectedVehicle?.isApplySurgePrice == true) 1 else 0
    payloadMap["is_fixed_fare"] = false
    payloadMap["fixed_price"] = 0
    payloadMap["accessibility"] = accessibilityOptions
    payloadMap["received_trip_from_gender"] = receivedTripFromGender
    payloadMap["provider_language"] = providerLanguages
    payloadMap["champion_id"] = drawerActivity.championId
    payloadMap["topup_txn_id"] = transactionId

    tripDisposables.add(
      getAppApiService()
        .createTrip(ApiClient.createBody(payloadMap))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
          { result -> handleTripResponse(result) },
          { error -> onTripRequestError(error) }
        )
    )
  }

  /**
   * Runs before onActivityCreated; it wires the remaining click listeners and the device-location
   * observer.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.llPaymentType.setOnClickListener(this)
    binding.layoutFareDetails.btnCancel.setOnClickListener(this)

    drawerActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    drawerActivity.supportActionBar?.setHomeAsUpIndicator(com.lorrorel.merchant.R.drawable.left_arrow)

    binding.ivInfo.setOnClickListener(this)
    binding.ivGiftPromo.setOnClickListener(this)

    binding.llPickupLayout.setOnClickListener(this)
    binding.llDestinationLayout.setOnClickListener(this)
    binding.btnConfirmAddress.setOnClickListener(this)

    // Each device-location update goes through onCameraLocationChange.
    drawerActivity.locationTracker.locationData.observe(viewLifecycleOwner) { onCameraLocationChange(it) }
  }

  /**
   * Handles the local broadcasts while the fragment is started. ACCEPTED reloads the trip status.
   * NO_PROVIDER_FOUND cancels the provider search, clears status requests, logs driver_not_found
   * and shows a message. Both are ignored when the activity is finishing or the fragment is not
   * added.
   */
  inner class RideStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (drawerActivity.isFinishing || !isAdded) {
        return
      }

      val action = intent.action ?: return

      when (action) {
        "com.lorrorel.merchant.ACCEPTED" -> {
          // An accepted trip returns the address flow to the pickup step before the status loads.
          pickupMode = false
          skipLocationUpdate = false

          drawerActivity.viewModel.loadTripStatus()
        }

        "com.lorrorel.merchant.NO_PROVIDER_FOUND" -> {
          drawerActivity.cancelProviderSearch()
          drawerActivity.viewModel.clearStatusRequests()

          val params = Bundle()
          params.putString("merchant_user_id", preferences.merchantUserId)
          drawerActivity.firebaseAnalytics?.logEvent("driver_not_found", params)

          drawerActivity.viewModel
            .showError(resources.getString(com.lorrorel.merchant.R.string.message_no_provider_found))
        }
      }
    }
  }
}
