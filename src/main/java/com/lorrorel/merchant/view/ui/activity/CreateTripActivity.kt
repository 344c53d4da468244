/*
 * Runs the trip-creation screen: a map with pickup and destination markers, an optional route and
 * nearby driver markers, plus a bottom sheet listing the transports the view model returns.
 * onCreate wires the click listeners, the map, the sheet, the vehicle adapter and the LiveData
 * observers, then starts a search. Each search result goes through onVehiclesLoaded, which calls
 * selectVehicle and then updates the sheet layout. A confirm tap goes through requestRide and
 * proceedBooking to one of two parameter builders, and the ride LiveData returns the outcome to
 * handleTripResponse. The date picker and then the time picker fill scheduledTimeMillis,
 * scheduleText and startDelayMillis, and the llConfirm view tag marks a pending scheduled booking.
 */
package com.lorrorel.merchant.view.ui.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.PolyUtil
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.model.SelectedDrivers
import com.lorrorel.merchant.model.AvailableTransport
import com.lorrorel.merchant.response.DirectionGHResponse
import com.lorrorel.merchant.response.TransportEstimateResponse
import com.lorrorel.merchant.response.CreateTripResponse
import com.lorrorel.merchant.response.TransportPricingResponse
import com.lorrorel.merchant.response.TransportEtaResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.data.utils.AppUrls
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.PaymentAndListNames
import com.lorrorel.merchant.databinding.RideBookingBinding
import com.lorrorel.merchant.adapter.VehicleAdapter2
import com.lorrorel.merchant.dialog.PaymentTimingDialog
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.dialog.SurgePriceDialog
import com.lorrorel.merchant.dialog.VehicleDetailsDialog
import com.lorrorel.merchant.dialog.TopUpDialog
import com.lorrorel.merchant.view.customeview.CustomEventMapView
import com.lorrorel.merchant.viewmodel.RideOptionsViewModel

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Implements OnMapReadyCallback so that mapView.getMapAsync(this) delivers the map to onMapReady.
 * Implements View.OnClickListener so that every view registered with setOnClickListener(this) in
 * onCreate is handled by onClick.
 */
class CreateTripActivity : BaseActivity<RideBookingBinding, RideOptionsViewModel>(), OnMapReadyCallback,
    View.OnClickListener {

    /**
     * Null until onMapReady runs. Every map call in this class uses a safe call, so marker, camera
     * and polyline work done before then is silently skipped.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Receives the activity's lifecycle calls (onCreate, onStart, onResume, onPause, onStop,
     * onDestroy) by hand, because a MapView does not follow the lifecycle on its own.
     */
    private var mapView: CustomEventMapView? = null
    /**
     * Set to true by requestRide to block repeat submissions. Only a failed trip response or the
     * opening of the surge popup sets it back to false.
     */
    private var isRequestInProgress = false
    /**
     * Millis of the date chosen in the date picker, keeping the time of day the calendar had when
     * the picker opened. onScheduleTimeSelected uses it as the base for the chosen hour and
     * minute.
     */
    private var scheduledTimeMillis: Long = 0
    /**
     * Gap in millis between now and the scheduled start, or 0 when nothing has been scheduled. It
     * is sent as start_time and also shifts the hour that isSurgeActive checks.
     */
    private var startDelayMillis: Long = 0
    /**
     * Holds the short date first, then gets " at <time>" appended. updateConfirmButton shows it
     * under the schedule label.
     */
    private var scheduleText: String? = null
    /**
     * The top-up dialog currently on screen. showTopUpDialog reads it so that at most one is
     * shown, and dismissDialog clears it.
     */
    private var currentDialog: TopUpDialog? = null
    /**
     * Map icon for the nearby driver markers, downloaded for the selected vehicle type.
     * selectVehicle sets it to null, and while it is null addVehicleMarker falls back to the
     * default pin.
     */
    private var pickupMarkerIcon: BitmapDescriptor? = null


    /**
     * Read once in onCreate from the "is_from_courier" extra. It switches button texts, marker
     * content, marker click handling, the confirm flow and the analytics event name.
     */
    private var isCourierMode = false
    /**
     * Assigned in onCreate. Any access before that throws, because the property is lateinit.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Last route drawn. onPolylineReady removes it before adding the new one, so only one route
     * line is shown.
     */
    private var routePolyline: Polyline? = null
    /**
     * The same list instance is handed to VehicleAdapter2. The list is therefore updated in place
     * with clear, addAll and sortWith and followed by notifyDataSetChanged; replacing the
     * reference would leave the adapter showing the old data.
     */
    val vehicleTypes = ArrayList<AvailableTransport>()
    /**
     * Vehicle type id from the launching intent, or an empty string. It is passed to every
     * baseViewModel.search call.
     */
    private var initialVehicleTypeId: String = ""
    /**
     * Shared by the date and time pickers. Each picker clears it and resets it to now in
     * orderState.timezone, and onTimeSet compares against its DAY_OF_MONTH, so the order of picker
     * calls matters.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Markers for nearby drivers. refreshNearbyMarkers rebuilds the list, and it may hold nulls
     * when markers were added before the map existed.
     */
    private var nearbyMarkers: ArrayList<Marker?> = ArrayList()

    override fun createViewModel(): RideOptionsViewModel {

        return ViewModelProvider(this).get(RideOptionsViewModel::class.java)
    }

    override val layoutId: Int = R.layout.activity_create_trip

    /**
     * Loads the image at url through Glide as a bitmap scaled to 18sdp square and passes it into
     * the Rx emitter. loadRouteMarkerIcon turns that emitter into a stream whose results go to
     * onMarkerIconLoaded or onMarkerIconError.
     */
    private fun downloadMarkerIcon(activity: CreateTripActivity, url: String, x: ObservableEmitter<Bitmap>) {
        Glide.with(activity)
            .asBitmap()
            .load(url)
            .override(activity.resources.getDimension(R.dimen._18sdp).toInt(),
                activity.resources.getDimension(R.dimen._18sdp).toInt())
            .into(object : CustomTarget<Bitmap>() {
                // A cleared load counts as a failure, so the subscriber's error path runs instead
                // of the stream waiting forever.
                override fun onLoadCleared(drawable: Drawable?) {
                    x.onError(Throwable(" not downloaded"))
                }

                // Emits exactly one bitmap and then completes the stream.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    x.onNext(resource)
                    x.onComplete()
                }
            })
    }

    /**
     * Stores the new icon so that later addVehicleMarker calls use it, and also reskins the driver
     * markers already on the map. This covers markers drawn while the download was still running.
     * Any exception is logged, not rethrown.
     */
    private fun onMarkerIconLoaded(activity: CreateTripActivity, bitmap: Bitmap) {
        try {
            activity.pickupMarkerIcon = BitmapDescriptorFactory.fromBitmap(bitmap)
            if (activity.nearbyMarkers.size > 0) {
                for (marker in activity.nearbyMarkers) {
                    marker?.setIcon(activity.pickupMarkerIcon)
                }
            }
        } catch (e1: Exception) {
            ErrorLogger.logException(activity.className, e1)
        }
    }

    private fun onMarkerIconError(activity: CreateTripActivity, e1: Throwable) {
        // Logs the cause of the throwable rather than the throwable itself.
        ErrorLogger.logError(activity.className, e1.cause)
    }


    /**
     * Goes through onBackPressed, so an expanded sheet collapses before the screen can close.
     */
    private fun onBackButtonClick(activity: CreateTripActivity, view: View) {
        activity.onBackPressed()
    }


    /**
     * Runs from a post in onCreate, once clBottom has a measured height. The vehicle list is sized
     * to the sheet's peek height minus the bottom bar; for example, a peek of 600 px and a bar of
     * 200 px leave 400 px for the list.
     */
    private fun updateSheetHeight(activity: CreateTripActivity) {
        val layoutParams: ViewGroup.LayoutParams = activity.binding.layoutVehicleDetails.llVehicles.getLayoutParams()
        val behavior: BottomSheetBehavior<View> = activity.bottomSheetBehavior
        layoutParams.height = behavior.getPeekHeight() - activity.binding.clBottom.getHeight()
    }


    /**
     * The response is not read. The adapter is simply redrawn from vehicleTypes.
     */
    private fun refreshVehicleList(activity: CreateTripActivity, response: TransportEtaResponse?) {
        val adapter = activity.binding.layoutVehicleDetails.rcvVehicle.getAdapter()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Removes every old driver marker first, then adds one marker per driver, so repeated updates
     * never stack markers. A driver whose location parseLatLng turns into null gets no marker.
     */
    private fun refreshNearbyMarkers(activity: CreateTripActivity, list: ArrayList<SelectedDrivers>) {
        for (marker in activity.nearbyMarkers) {
            marker?.remove()
        }
        activity.nearbyMarkers.clear()
        for (driver in list) {
            activity.parseLatLng(driver.providerLocation)?.let { latLng: LatLng ->
                activity.nearbyMarkers.add(activity.addVehicleMarker(latLng, driver.bearing))
            }
        }
    }


    /**
     * A failed pricing response is dropped without any message.
     */
    private fun showVehicleDetails(activity: CreateTripActivity, response: TransportPricingResponse) {
        if (response.isSuccess) {
            VehicleDetailsDialog.create(response.vehicle, response.pricing)
                .show(activity.getSupportFragmentManager(), "vehicle_details_dialog")
        }
    }


    private fun onLoadingChanged(activity: CreateTripActivity, loading: Boolean) {
        if (loading) {
            activity.baseViewModel.showLoading()
        } else {
            activity.baseViewModel.hideLoading()
        }
    }


    /**
     * Maps the stored payment mode to an icon and a label: 0 is card, 1 is cash, 2 is wallet, 3 is
     * corporate. Any other value leaves the current icon and text unchanged.
     */
    private fun updatePaymentModeUi(paymentMode: Int) {
        when (paymentMode) {
            0 -> {
                binding.ivPayment.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_invoice_card))
                binding.tvPayment.text = getString(R.string.text_card)
            }

            1 -> {
                binding.ivPayment.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_invoice_cash))
                binding.tvPayment.text = getString(R.string.text_cash)
            }

            2 -> {
                binding.ivPayment.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_invoice_wallet))
                binding.tvPayment.text = getString(R.string.text_wallet)
            }

            3 -> {
                binding.ivPayment.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_wallet))
                binding.tvPayment.text = getString(R.string.text_corporate)
            }
        }
    }

    /**
     * With isScheduled true, the llConfirm tag becomes true, and proceedBooking reads that tag to
     * send the scheduled request through submitBookingRequest. The courier branch only changes the
     * text and leaves the tag as it is. The last branch sets the tag back to false, which returns
     * the button to immediate booking.
     */
    fun updateConfirmButton(isScheduled: Boolean) {
        if (isScheduled) {
            binding.btnRequest.text = getString(R.string.text_schedule_ride) + "\n" + scheduleText
            binding.btnVehicle.text = ""
            binding.llConfirm.setTag(R.id.llConfirm, true)
            binding.llConfirm.setEnabled(true)
            binding.llConfirm.setAlpha(1f)
        } else if (isCourierMode) {
            binding.btnRequest.text =
                getString(R.string.text_order_for, baseViewModel.selectedTransport?.typeDetails?.typename)
        } else {
            binding.llConfirm.setTag(R.id.llConfirm, false)
            if (isCourierMode) {
                binding.btnRequest.text =
                    getString(R.string.text_order_for, baseViewModel.selectedTransport?.typeDetails?.typename)
                binding.btnVehicle.text = ""
            } else {
                binding.btnRequest.text = getString(R.string.text_ride_now)
                binding.btnVehicle.text = baseViewModel.selectedTransport?.typeDetails?.typename
            }
        }
    }

    /**
     * Returns 1 when the selected service is in surge and the trip start hour
     * (now plus [delay]) falls inside the surge window, otherwise 0.
     */
    private fun isSurgeActive(surgeStartTime: String?, surgeEndTime: String?, delay: Long): Int {
        // Examples with a wrapping window of 22 to 6: hour 23 gives 1, hour 10 gives 0 (22 > 10
        // and 6 < 10), and hour 6 gives 1. A normal window of 8 to 10 gives 1 for hour 9. When the
        // start equals the end, the wrap branch returns 1 for every hour. Null hours throw on the
        // !!, and hours that are not numbers throw NumberFormatException.
        if (baseViewModel.selectedTransport?.isApplySurgePrice == true) {
            val instance = Calendar.getInstance()
            // Calendar.getInstance uses the device's default time zone, so the hour checked is the
            // device-local hour at now plus the delay.
            instance.timeInMillis = delay + System.currentTimeMillis()
            val hour = instance.get(Calendar.HOUR_OF_DAY)
            if (Integer.valueOf(surgeStartTime!!) >= Integer.valueOf(surgeEndTime!!)) {
                // The surge window wraps around midnight.
                if (Integer.valueOf(surgeStartTime) > hour && Integer.valueOf(surgeEndTime) < hour) {
                    return 0
                }
                return 1
            }
            if (Integer.valueOf(surgeStartTime) <= hour && hour <= Integer.valueOf(surgeEndTime)) {
                return 1
            }
        }
        return 0
    }


    /**
     * Receives each list from the transports LiveData. A non-empty list replaces vehicleTypes,
     * puts the selected item first, selects it, schedules a refresh and updates the payment UI. An
     * empty list switches the sheet to the no-service state and disables confirm. Either way the
     * sheet height is recalculated at the end.
     */
    private fun onVehiclesLoaded(
        activity: CreateTripActivity,
        list: ArrayList<AvailableTransport>,
    ) {


        activity.binding.layoutVehicleDetails.progressBar.visibility = View.GONE

        if (!list.isEmpty()) {
            activity.binding.llConfirm.setEnabled(true)
            activity.binding.llConfirm.setAlpha(1f)
            activity.binding.layoutVehicleDetails.tvTitle
                .setText(activity.getString(R.string.text_select_the_vehicle))
            activity.binding.layoutVehicleDetails.llNoService.visibility = View.GONE
            activity.binding.layoutVehicleDetails.rcvVehicle.visibility = View.VISIBLE
            activity.vehicleTypes.clear()
            activity.vehicleTypes.addAll(list)
            if (activity.vehicleTypes.size > 1) {
                // compareValues orders false before true, so negating isSelected puts selected
                // items first. For example, [A unselected, B selected] becomes [B, A], and the
                // other items keep their relative order.
                activity.vehicleTypes.sortWith(
                    Comparator { o1: AvailableTransport, o2: AvailableTransport ->
                        compareValues(
                            !o1.isSelected,
                            !o2.isSelected)
                    })
            }
            // When no item is selected, setSelected receives null and selectVehicle is skipped, so
            // the button texts and the marker icon keep their previous state.
            activity.baseViewModel.setSelected(activity.vehicleTypes.firstOrNull { it.isSelected })
            val d1 = activity.baseViewModel.selectedTransport
            if (d1 != null) {
                activity.selectVehicle(d1)
            }
            // Schedules one fetchTransports call 10 seconds from now, so every list that arrives
            // starts another delayed fetch. The subscription is added to disposables2, and a timer
            // error only gets logged.
            activity.baseViewModel.disposables2.add(
                Observable.timer(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ l1 ->
                        activity.onEstimateTick(activity,
                            l1)
                    },
                        { e1 ->
                            activity.onVehicleLoadError(activity, e1)
                        }))
            activity.updatePaymentModeUi(activity.preferences.paymentMode)
            // Redraws the adapter because vehicleTypes was replaced and re-sorted above.
            activity.binding.layoutVehicleDetails.rcvVehicle.getAdapter()?.notifyDataSetChanged()
        } else {
            activity.binding.layoutVehicleDetails.rcvVehicle.visibility = View.GONE
            activity.binding.layoutVehicleDetails.llNoService.visibility = View.VISIBLE
            activity.binding.layoutVehicleDetails.tvTitle
                .setText(activity.getString(R.string.feature_trip_booking_no_service_available))
            activity.binding.llConfirm.setEnabled(false)
            activity.binding.llConfirm.setAlpha(0.5f)
            activity.binding.btnRequest.text = ""
            activity.binding.btnVehicle.text = ""
        }
        activity.updateVehicleListLayout()
    }

    private fun dismissDialog() {
        val dialog = currentDialog
        if (dialog != null) {
            dialog.dismiss()
            currentDialog = null
        }
    }


    /**
     * The timer's tick value is ignored; it only triggers the refetch.
     */
    private fun onEstimateTick(activity: CreateTripActivity, tick: Long?) {
        activity.baseViewModel.fetchTransports()
    }


    /**
     * Scheduled-booking request, used when the llConfirm tag is true. It differs from
     * submitTopUpBooking in several ways: it takes the promo from orderState.paymentDetails, sends
     * start_time, works out surge from the scheduled hour, sends no intention_id, topup_txn_id or
     * skipped-destination flag, logs no analytics, and submits through createBooking.
     */
    @SuppressLint("CheckResult")
    private fun submitBookingRequest() {
        val map = baseViewModel.buildBaseParams()

        if (configStore.selectedDestination?.hasLocation() == true) {
            map["d_latitude"] =
                configStore.selectedDestination?.location?.lat
            map["d_longitude"] =
                configStore.selectedDestination?.location?.lon
            map["destination_address"] =
                configStore.selectedDestination?.address
        } else {
            // Without a destination location, all three destination keys are sent as empty strings
            // instead of being left out.
            map["destination_address"] = ""
            map["d_latitude"] = ""
            map["d_longitude"] = ""
        }

        map["latitude"] =
            configStore.selectedPickUp?.location?.lat
        map["longitude"] =
            configStore.selectedPickUp?.location?.lon
        map["source_address"] =
            configStore.selectedPickUp?.address
        // onActivityResult stores the chosen payment mode in orderState.stopCount, which is why
        // the payment_mode key reads that field.
        map["payment_mode"] = orderState.stopCount // payment mode
        map["service_type_id"] = baseViewModel.selectedTransport?.id
        orderState.paymentDetails?.promoCodeId?.let { promoId ->
            map["promo_id"] = promoId
        }

        orderState.cart?.let { s ->
            map["corporate_account_id"] = s.id
        }

        map["is_fixed_fare"] = false
        map["fixed_price"] = 0
        map["accessibility"] = ArrayList<String>()
        map["received_trip_from_gender"] = ArrayList<Int>()
        map["provider_language"] = ArrayList<String>()
        // Scheduled trips send the user's time zone from orderState.timezone, the zone the
        // pickers read in. Immediate trips use AppUtils.getTimeZoneId().
        map["timezone"] = orderState.timezone
        map["start_time"] = startDelayMillis
        // The result is 1 or 0. The delay makes the surge window test use the trip's start hour
        // rather than the current hour.
        val isSurgeActive = isSurgeActive(
            baseViewModel.selectedTransport?.surgeStartHour,
            baseViewModel.selectedTransport?.surgeEndHour,
            startDelayMillis)
        map["is_surge_hours"] = isSurgeActive
        map["campaign_id"] = getCachedToken()
        map["notes"] = configStore.instructions
        map["trip_name"] = configStore.tripName
        map["pickup_contact"] = "" + configStore.selectedPickUp?.countryCode + configStore.selectedPickUp?.phoneNumber
        map["destination_contact"] =
            "" + configStore.selectedDestination?.countryCode + configStore.selectedDestination?.phoneNumber
        map["payment_time"] = preferences.tripPaymentTime
        map["start_pin"] = configStore.selectedPickUp?.isCodeActivated
        map["end_pin"] = configStore.selectedDestination?.isCodeActivated

        map["trip_type"] = preferences.tripType

        baseViewModel.createBooking(map)
    }


    /**
     * Error handler for the 10-second refresh timer; it only logs.
     */
    private fun onVehicleLoadError(activity: CreateTripActivity, e1: Throwable) {
        ErrorLogger.logError(activity.className, e1)
    }

    /**
     * creates a bitmap for pickup or destination marker.
     * The [isPickup] option will make it a pickup marker otherwise destination.
     */
    private fun createMarkerBitmap(isPickup: Boolean): Bitmap {
        // Inflated against clMain so that its layout params resolve, but it is not attached; the
        // view exists only to be drawn into a bitmap.
        val viewMapLayout = layoutInflater.inflate(R.layout.layout_pickup_marker, binding.clMain, false)
        val ivPin = viewMapLayout.findViewById<AppCompatImageView>(R.id.ivPin)
        val clAddress = viewMapLayout.findViewById<ConstraintLayout>(R.id.clAddress)
        val tvPickUpAddress = viewMapLayout.findViewById<TextView>(R.id.tvPickUpAddress)
        val tvMarkerTitle = viewMapLayout.findViewById<TextView>(R.id.tvMerkerTitle)
        val tvContact = viewMapLayout.findViewById<TextView>(R.id.tvContact)
        val tvOtp = viewMapLayout.findViewById<TextView>(R.id.tvOtp)

        // 📦 Set width and visibility based on mode
        if (isCourierMode) {

            // In courier mode the contact line is shown and the address gets a minimum width of
            // 170sdp. The OTP line keeps the layout's default visibility unless a code is
            // activated below.
            tvContact.visibility = View.VISIBLE

            tvPickUpAddress.minWidth = resources.getDimension(R.dimen._170sdp).toInt()
        } else {

            tvContact.visibility = View.GONE
            tvOtp.visibility = View.GONE
        }

        // The title text set here is what onMarkerClick later matches to tell the pickup marker
        // from the destination marker.
        if (isPickup) {

            ivPin.setImageDrawable(BitmapDrawable(resources,
                AppUtils.getDrawableBitmap(this,
                    R.drawable.ic_pick_pin_map)))

            tvPickUpAddress.text =
                AppUtils.cleanAddressText(configStore.selectedPickUp?.fullAddress)

            tvMarkerTitle.text = getString(R.string.text_pick_up)
            clAddress.setBackgroundResource(R.drawable.bg_delivery_address_highlight)

            // Set contact info
            tvContact.text = getString(R.string.text_contact_to_contact_person) + " " +
                    (configStore.selectedPickUp?.countryCode ?: null) + (configStore.selectedPickUp?.phoneNumber ?: null)

            // Show OTP if required
            if (configStore.selectedPickUp?.isCodeActivated == true) {
                tvOtp.text = getString(R.string.text_trip_start_code_activated)
                tvOtp.visibility = View.VISIBLE
            }
        } else {
            // Destination marker
            ivPin.setImageDrawable(BitmapDrawable(resources,
                AppUtils.getDrawableBitmap(this,
                    R.drawable.ic_dest_pin_map)))

            tvPickUpAddress.text =
                AppUtils.cleanAddressText(configStore.selectedDestination?.fullAddress)

            tvMarkerTitle.text = getString(R.string.text_destination)
            clAddress.setBackgroundResource(R.drawable.bg_border_red)

            // Set contact info
            tvContact.text = getString(R.string.text_contact_to_contact_person) + " " + (configStore.selectedDestination?.countryCode ?: null) + (configStore.selectedDestination?.phoneNumber ?: null)

            // Show OTP if required
            if (configStore.selectedDestination?.isCodeActivated == true) {
                tvOtp.text = getString(R.string.text_trip_end_code_activated)
                tvOtp.visibility = View.VISIBLE
            }
        }

        // Measure & layout the view
        viewMapLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        viewMapLayout.layout(0,
            0,
            viewMapLayout.measuredWidth,
            viewMapLayout.measuredHeight)

        // Create bitmap
        val bitmap = Bitmap.createBitmap(viewMapLayout.measuredWidth,
            viewMapLayout.measuredHeight,
            Bitmap.Config.ARGB_8888)
        // Draws the laid-out view into the ARGB_8888 bitmap, which then becomes the marker icon.
        viewMapLayout.draw(Canvas(bitmap))

        return bitmap
    }


    /**
     * Handles each result from the ride LiveData. On success it resets the trip progress
     * preferences, copies the response fields into orderState and preferences as mapped below, and
     * moves to the next screen. On failure it clears the request guard so the user can retry, then
     * branches on errorCode.
     */
    private fun handleTripResponse(activity: CreateTripActivity, c: CreateTripResponse) {
        activity.baseViewModel.hideLoading()
        if (c.isSuccess) {

            activity.preferences.tripStatus = 0
            activity.preferences.tripStopIndex = 0
            activity.preferences.setTripId(c.tripId)
            activity.orderState.vehicleType = c.currency
            activity.orderState.fare = activity.serialize(c.fare)
            activity.orderState.destinationName = activity.preferences.imageBaseUrl + c.picture
            activity.orderState.originName = c.firstName
            activity.preferences.estimatedFare = c.currency + " " + activity.serialize(c.fare)
            activity.preferences.setProviderImageUrl(activity.preferences.imageBaseUrl + c.picture)
            activity.orderState.originPhone = c.phone
            activity.orderState.vehicleNumber = c.carNumber
            activity.orderState.vehicleModel = c.carModel
            // The route start comes from the response's source location, not from the selected
            // pickup.
            activity.orderState.routeStart = activity.parseLatLng(c.sourceLocation)
            if (!TextUtils.isEmpty(activity.configStore.selectedDestination?.address)) {
                activity.orderState.destinationAddress = activity.configStore.selectedDestination?.address
            }


            // Courier mode clears the whole task and finishes this activity, so back cannot return
            // here. The other branch keeps this activity under MainDrawerActivity.
            if (activity.isCourierMode) {
                val intent = Intent(activity, CourierHomeActivity::class.java)
                intent.setData(activity.intent.data)
                intent.setAction(activity.intent.action)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // A negative request code means no result is delivered back here, so this behaves
                // like startActivity.
                activity.startActivityForResult(intent, -1)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                activity.finish()
            } else {
                val intent = Intent(activity, MainDrawerActivity::class.java)
                intent.setData(activity.intent.data)
                intent.setAction(activity.intent.action)
                activity.startActivityForResult(intent, -1)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

        } else {
            activity.isRequestInProgress = false
            // Code 464 opens the top-up dialog, with a wallet balance that falls back to 0.0 when
            // the stored amount does not parse as a number.
            if (c.errorCode == "464") {
                val walletBalance = activity.preferences.walletAmount.toDoubleOrNull() ?: 0.0
                val walletBalanceString = activity.getString(R.string.text_wallet_balance)+" "+activity.decimalFormat.format(walletBalance)
                activity.showTopUpDialog(activity.getString(R.string.text_wallet_negative_message),walletBalanceString)
            } else if (c.errorCode == "899" || c.errorCode.orEmpty().contains("348")) {
                activity.onBackAction()
            } else if (c.errorCode == "337") {
                // Code 337 opens TopUpActivity with request code 6 only when a card id is present
                // and a top-up is required. Otherwise nothing is shown. A successful top-up comes
                // back through onActivityResult and resubmits with the transaction id.
                if (!TextUtils.isEmpty(c.cardId) && c.topupRequired) {
                    val intent = Intent(activity, TopUpActivity::class.java).apply {
                        putExtra("card_id", c.cardId)
                        putExtra("is_from_cart", true)
                        putExtra("amount", c.amount)
                        putExtra("is_withdraw", false)
                    }
                    intent.setData(activity.intent.data)
                    intent.setAction(activity.intent.action)
                    activity.startActivityForResult(intent, 6)
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            } else if (c.errorCode == "340" || c.errorCode == "341") {
                activity.showCardError(c)
            } else {
                // Every code not handled above shows the generic message from AppUtils and is then
                // passed to the view model's handleErrorCode.
                activity.baseViewModel.showError(AppUtils.getErrorMessage(c.errorCode))
                activity.baseViewModel.handleErrorCode(c.errorCode)
            }
        }
    }


    /**
     * Immediate-booking request. It runs from proceedBooking, after the surge popup is accepted
     * for an immediate trip, and after a successful top-up with the transaction id in str. Surge
     * here depends only on the vehicle's isApplySurgePrice flag, with no hour check. The time zone
     * comes from AppUtils and no start_time is sent.
     */
    @SuppressLint("CheckResult")
    fun submitTopUpBooking(str: String? = null) {
        val map = baseViewModel.buildBaseParams()
        if (configStore.selectedDestination?.hasLocation() == true) {
            map["d_latitude"] = configStore.selectedDestination?.location?.lat
            map["d_longitude"] =
                configStore.selectedDestination?.location?.lon
            map["destination_address"] =
                configStore.selectedDestination?.address
        } else {
            map["destination_address"] = ""
            map["d_latitude"] = ""
            map["d_longitude"] = ""
        }
        map["latitude"] = configStore.selectedPickUp?.location?.lat
        map["longitude"] =
            configStore.selectedPickUp?.location?.lon
        map["source_address"] =
            configStore.selectedPickUp?.address
        map["timezone"] = AppUtils.getTimeZoneIdText()
        map["payment_mode"] = orderState.stopCount // payment mode
        map["service_type_id"] = baseViewModel.selectedTransport?.id
        // The promo id comes from the selected transport, unlike the scheduled path, which reads
        // orderState.paymentDetails.
        baseViewModel.selectedTransport?.promoId?.let { s2 ->
            map["promo_id"] = s2
        }
        orderState.cart?.let { s ->
            map["corporate_account_id"] = s.id
        }

        map["is_surge_hours"] =
            if (baseViewModel.selectedTransport?.isApplySurgePrice == true) 1 else 0
        map["is_fixed_fare"] = false
        map["fixed_price"] = 0
        map["accessibility"] = ArrayList<String>()
        map["received_trip_from_gender"] = ArrayList<Int>()
        map["provider_language"] = ArrayList<String>()
        map["campaign_id"] = getCachedToken()

        map["intention_id"] = baseViewModel.selectedTransport?.intentionId

        // Null unless this call came from a top-up result.
        map["topup_txn_id"] = str
        map["notes"] = configStore.instructions
        map["trip_name"] = configStore.tripName
        map["pickup_contact"] = "" + configStore.selectedPickUp?.countryCode + configStore.selectedPickUp?.phoneNumber
        map["destination_contact"] =
            "" + configStore.selectedDestination?.countryCode + configStore.selectedDestination?.phoneNumber
        map["payment_time"] = preferences.tripPaymentTime
        map["start_pin"] = configStore.selectedPickUp?.isCodeActivated
        map["end_pin"] = configStore.selectedDestination?.isCodeActivated
        map["trip_type"] = preferences.tripType
        map["has_skipped_destination_selection"] = orderState.hasSkippedDestinationSelection
        // Analytics are logged before submission, so the event records an attempt whatever the
        // server answers.
        sendBookingAnalytics()
        baseViewModel.submitScheduledRide(map)
    }


    /**
     * Receives each result from the estimate LiveData, filled when an adapter item's estimate
     * action runs. A failed estimate is dropped without any message.
     */
    private fun openInvoiceDetails(activity: CreateTripActivity, c: TransportEstimateResponse) {
        if (c.isSuccess) {
            val intent = Intent(activity, InvoiceDetailsActivity::class.java).apply {
                putExtra("fare_breakdown", c.fareBreakdown)
                putExtra("vehicle", c.vehicle)
            }
            intent.setData(activity.intent.data)
            intent.setAction(activity.intent.action)
            activity.startActivityForResult(intent, -1)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }


    /**
     * Runs once the map has loaded after onMapReady. It draws both address markers, then asks for
     * directions when the route preference is on. Exceptions from either step are logged, not
     * rethrown.
     */
    private fun refreshMapRoute(activity: CreateTripActivity) {
        try {

            activity.drawPickupAndDestinationMarkers(activity.configStore.selectedPickUp?.location,
                activity.configStore.selectedDestination?.location)
            activity.fetchDirections(activity.configStore.selectedPickUp?.latLng,
                activity.configStore.selectedDestination?.latLng,
                activity.preferences.isShowPathWhileCreatingTrip)
        } catch (e1: Exception) {
            ErrorLogger.logException(activity.className, e1)
        }
    }


    /**
     * Event parameters: merchant id, vehicle name, payment name, and the ETA and coupon only when
     * they are present. The payment time is added only when the payment mode stored in stopCount
     * is 1 and the trip type is "3". The event name depends on courier mode, and nothing is logged
     * when firebaseAnalytics is null.
     */
    private fun sendBookingAnalytics() {
        val bundle = Bundle().apply {
            putString("merchant_user_id", preferences.merchantUserId)
            val vehicleName: String? = baseViewModel.selectedTransport?.typeDetails?.typename
            putString("vehicle_name", vehicleName)
            putString("payment_method",
                PaymentAndListNames.getPaymentName(preferences.paymentMode))
            if (!TextUtils.isEmpty(baseViewModel.selectedTransport?.eta)) {
                putString("pickup_eta",
                    "${baseViewModel.selectedTransport?.eta} ${
                        getString(R.string.text_unit_mins)
                    }")
            }
            if (!TextUtils.isEmpty(baseViewModel.selectedTransport?.promoCode)) {
                putString("coupon", baseViewModel.selectedTransport?.promoCode)
            }
            if (orderState.stopCount == 1 && preferences.tripType == "3") {
                putString("payment_time", preferences.tripPaymentTime)
            }
        }
        if (isCourierMode) {
            firebaseAnalytics?.logEvent("booking_courier_request", bundle)
        } else {
            firebaseAnalytics?.logEvent("booking_request", bundle)
        }
    }


    /**
     * Same work as refreshMapRoute, but registered by onNewIntent after the map has been cleared,
     * so markers and the route are drawn again.
     */
    private fun updateMapRoute(activity: CreateTripActivity) {
        try {
            activity.drawPickupAndDestinationMarkers(activity.configStore.selectedPickUp?.location,
                activity.configStore.selectedDestination?.location)
            activity.fetchDirections(activity.configStore.selectedPickUp?.latLng,
                activity.configStore.selectedDestination?.latLng,
                activity.preferences.isShowPathWhileCreatingTrip)
        } catch (e1: Exception) {
            ErrorLogger.logException(activity.className, e1)
        }
    }

    /**
     * Asks for a route only when both points exist and the show-path preference is on. The API key
     * is appended to the route URL, and each point is sent as "lat,lng", for example "12.5,77.6".
     * The response reaches drawRouteFromResponse on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun fetchDirections(from: LatLng?, to: LatLng?, showRoute: Boolean) {
        if (from != null && to != null && showRoute) {
            val origin = "${from.latitude},${from.longitude}"
            val destination = "${to.latitude},${to.longitude}"
            val url = AppUrls.routeUrl + "&key=" + preferences.graphhopperApiKey

            baseViewModel.disposables.add(ApiClient.getApiService().getDirections(url,
                origin,
                destination).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onDirectionsResponse(this,
                        response)
                },
                    { e1 ->
                        onDirectionsError(this, e1)
                    }))
        }
    }


    private fun onDirectionsResponse(
        activity: CreateTripActivity,
        response: DirectionGHResponse,
    ) {
        activity.drawRouteFromResponse(response)
    }


    /**
     * Clears the shared calendar and sets it to now in orderState.timezone, so the preset year,
     * month and day are those of the trip's zone. The positive button is rebound to
     * onDateSelectClick, which is why the constructor's date listener does nothing.
     */
    private fun showDatePicker() {
        calendar.clear()
        val date = Date()
        calendar.timeZone = TimeZone.getTimeZone(orderState.timezone)
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(this,
            { picker, y, m, d -> onDateSet(picker, y, m, d) },
            year,
            month,
            day)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_select)) { di, which ->
            onDateSelectClick(this, dialog, di, which)
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Going one second back keeps today selectable.
        dialog.datePicker.minDate = currentTimeMillis - 1000
        // Trips can be scheduled up to 48 hours ahead.
        dialog.datePicker.maxDate = currentTimeMillis + 172800000L
        dialog.show()
    }


    private fun onDirectionsError(activity: CreateTripActivity, e1: Throwable) {
        ErrorLogger.logError(activity.className, e1)
    }


    /**
     * Decodes the polyline on an io thread and adds it to the map on the main thread. The
     * subscription is not added to either disposable container.
     */
    @SuppressLint("CheckResult")
    private fun drawPolyline(encodedPolyline: String) {
        Single.create<PolylineOptions> { emitter ->
            buildPolylineOptions(encodedPolyline,
                this,
                emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ i_ ->
                onPolylineReady(this,
                    i_)
            },
                { e1 ->
                    onRouteError(this, e1)
                })
    }


    /**
     * Forwards the positive-button click to onDateSelected together with the dialog, so the
     * picker's current fields can be read there.
     */
    private fun onDateSelectClick(
        activity: CreateTripActivity,
        datePickerDialog: DatePickerDialog,
        di: DialogInterface,
        i1: Int,
    ) {
        activity.onDateSelected(datePickerDialog)
    }


    /**
     * Any exception thrown while decoding inside Single.create reaches the subscriber as an error
     * and is logged by onRouteError. The width is in pixels and the color comes from
     * R.color.color_app_path.
     */
    private fun buildPolylineOptions(
        encodedPolyline: String,
        activity: CreateTripActivity,
        emitter: SingleEmitter<PolylineOptions>,
    ) {
        PolylineOptions().apply {
            addAll(PolyUtil.decode(encodedPolyline))
            width(15f)
            color(ResourcesCompat.getColor(activity.resources,
                R.color.color_app_path,
                null))
        }.also { polylineOptions: PolylineOptions ->
            emitter.onSuccess(polylineOptions)
        }
    }


    /**
     * Used for courier trips with a payment-time choice and payment mode 1. PaymentTimingDialog
     * runs first, and its callback performs the same excess-pickup check as onClick.
     */
    private fun confirmPickupLocation() {
        val confirmationDialog =
            PaymentTimingDialog(this) {
                val currentVehicle = baseViewModel.selectedTransport
                val maxRadiusMeters = (currentVehicle?.excessPickupLimit ?: 0.0)
                val pickupLatLng = configStore.selectedPickUp?.location
                val pickupLocation = Location("pickup_location").apply {
                    latitude = pickupLatLng?.lat ?: 0.0
                    longitude = pickupLatLng?.lon ?: 0.0
                }
                val currentLocation = lorroRelApplication?.currentLocation
                // distanceTo returns meters. For example, with a limit of 500 and 800 m between
                // the device and the pickup, the warning appears and "book anyway" still calls
                // requestRide. With no device location, the check is skipped.
                val isOutsideRadius =
                    currentVehicle?.isApplyExcessPickupFee == true && currentLocation != null &&
                            pickupLocation.distanceTo(currentLocation) > maxRadiusMeters
                if (isOutsideRadius) {
                    GenericPopUpDialog.create(
                        message = getString(R.string.msg_access_location_pickup),
                        enableText = getString(R.string.btn_book_anyway),
                        disableText = getString(R.string.btn_change_pickup_location),
                        onClickEnable = { requestRide() })
                        .show(supportFragmentManager, "dialog_cancel_trip_info")
                } else {
                    requestRide()
                }
            }

        confirmationDialog.show()
    }


    /**
     * Removes the previous route before adding the new one. When the map is still null,
     * routePolyline becomes null.
     */
    private fun onPolylineReady(activity: CreateTripActivity, options: PolylineOptions?) {
        if (options != null) {
            activity.routePolyline?.remove()
            activity.routePolyline = activity.googleMap?.addPolyline(options)
        }
    }


    /**
     * Resets the request guard first, so a cancel leaves the screen ready for another tap.
     * Example: a multiplier of "1.5" shows "+50%", "1.333" shows "+33.3%", and a null multiplier
     * shows "+0%". Text that does not parse keeps the "+0%" default.
     */
    private fun showSurgePopup(surgeMultiplier: String?, isScheduled: Boolean) {
        isRequestInProgress = false
        var surgeText = "+0%"
        try {
            val multiplier = surgeMultiplier?.toDouble() ?: 1.0
            surgeText = "+" + DecimalFormat("0.#").format((multiplier - 1.0) * 100) + "%"
        } catch (e1: Exception) {
        }
        SurgePriceDialog.create(getString(R.string.title_popup_surge),
            getString(R.string.msg_popup_surge),
            getString(R.string.feature_trip_btn_surge_accept),
            getString(R.string.feature_trip_btn_surge_cancel),
            surgeText,
            {
                // Accepting a scheduled trip only arms the confirm button, so the scheduled
                // request still needs another confirm tap. Accepting an immediate trip submits at
                // once without going back through requestRide.
                if (isScheduled) {
                    updateConfirmButton(true)
                } else {
                    submitTopUpBooking()
                }
            },
            {})
            .show(supportFragmentManager, "pop_up_dialog")
    }


    private fun onRouteError(activity: CreateTripActivity, e1: Throwable) {
        ErrorLogger.logError(activity.className, e1)
    }


    /**
     * Resets the shared calendar to now in the trip zone. hour and minute hold now and are passed
     * on to onTimeSet as the reference point.
     */
    private fun showTimePicker(selectedDay: Int) {
        calendar.clear()
        val date = Date()
        calendar.timeZone = TimeZone.getTimeZone(orderState.timezone)
        calendar.time = date
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val dialog = TimePickerDialog(this,
            { picker, hourOfDay, selectedMinute ->
                onTimeSet(selectedDay, this, hour, minute, picker, hourOfDay, selectedMinute)
            },
            hour,
            minute,
            true)
        // On today's date the picker starts scheduledMinute minutes ahead. Calendar.set lets the
        // minute field roll over, so 10:50 plus 15 becomes 11:05.
        if (selectedDay == calendar.get(Calendar.DAY_OF_MONTH)) {
            calendar.set(Calendar.MINUTE, minute + preferences.scheduledMinute)
            dialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        } else {
            dialog.updateTime(hour, minute)
        }
        dialog.show()
    }


    /**
     * Opens the courier address screen for the pickup (true) or the destination (false), passing
     * on this activity's intent data and action.
     */
    private fun openAddressSelection(isPickup: Boolean) {
        val intent = Intent(this, CourierAddressSelectionActivity::class.java).apply {
            putExtra("is_pick", isPickup)
        }
        intent.setData(getIntent().data)
        intent.setAction(getIntent().action)
        startActivityForResult(intent, -1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }


    /**
     * For today, a time is accepted in the current hour when it is at least scheduledMinute
     * minutes after now, or at any later hour. For example, at 10:40 with 15 minutes: 10:55 is
     * accepted, 10:50 is rejected, and 11:00 is accepted. Any time is accepted on another day.
     */
    private fun onTimeSet(
        selectedDay: Int,
        activity: CreateTripActivity,
        currentHour: Int,
        currentMinute: Int,
        picker: TimePicker,
        hourOfDay: Int,
        minute: Int,
    ) {
        if (selectedDay == activity.calendar.get(Calendar.DAY_OF_MONTH)) {
            if (hourOfDay == currentHour && minute - currentMinute >= activity.preferences.scheduledMinute) {
                activity.onScheduleTimeSelected(picker, hourOfDay, minute)
            } else if (hourOfDay > currentHour) {
                activity.onScheduleTimeSelected(picker, hourOfDay, minute)
            } else {
                activity.baseViewModel.showError(activity.getString(R.string.msg_create_trip_for_onward_time))
            }
        } else {
            activity.onScheduleTimeSelected(picker, hourOfDay, minute)
        }
    }


    /**
     * Request code 1450 is handled in onActivityResult. The optional card id is passed when coming
     * from a card error.
     */
    private fun openChoosePaymentMode(d: String? = null) {
        val intent = Intent(this, ChoosePaymentModeActivity::class.java).apply {
            putExtra("vehicle_type_id", baseViewModel.selectedTransport?.typeDetails?.id)
            putExtra("service_type_id", baseViewModel.selectedTransport?.id)
            putExtra("promo_id", baseViewModel.selectedTransport?.promoId)
            putExtra("card_id", d)
        }
        intent.setData(getIntent().data)
        intent.setAction(getIntent().action)
        startActivityForResult(intent, 1450)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }


    /**
     * Opens a new dialog only when none exists or the current one is hidden. Closing it dismisses
     * it and clears the field. Topping up opens TopUpActivity without a result, unlike the code
     * 337 path, which uses request code 6.
     */
    private fun showTopUpDialog(title : String, message : String) {
        if (currentDialog == null || !currentDialog!!.isShowing) {
            currentDialog = object : TopUpDialog(this@CreateTripActivity, title, message) {
                override fun onClose() {
                    this@CreateTripActivity.dismissDialog()
                }

                override fun onTopUp() {
                    val activity = this@CreateTripActivity
                    val intent = Intent(activity, TopUpActivity::class.java)
                    intent.setData(activity.intent.data)
                    intent.setAction(activity.intent.action)
                    activity.startActivityForResult(intent, -1)
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            currentDialog!!.show()
        }
    }


    /**
     * calendar.set changes only the date fields, so the selected date keeps the time of day it had
     * when the picker opened. Date.compareTo returns -1, 0 or 1, so the check accepts any date
     * between minDate and maxDate inclusive and then opens the time picker for that day.
     */
    private fun onDateSelected(dialog: DatePickerDialog) {
        calendar.set(dialog.datePicker.year, dialog.datePicker.month, dialog.datePicker.dayOfMonth)
        val maxDate = dialog.datePicker.maxDate
        val minDate = dialog.datePicker.minDate
        val timeInMillis = calendar.timeInMillis
        scheduledTimeMillis = timeInMillis
        val date = Date(maxDate)
        val date1 = Date(minDate)
        val date2 = Date(timeInMillis)
        if (date2.compareTo(date) != 1 && date2.compareTo(date1) != -1) {
            scheduleText = ""
            // The date text is written first; onScheduleTimeSelected appends the time text.
            scheduleText = DateFormats.getInstance().shortDateFormat.format(timeInMillis)
            showTimePicker(dialog.datePicker.dayOfMonth)
        } else {
            baseViewModel.showError(getString(R.string.msg_create_request_48_hrs))
        }
    }


    /**
     * A true tag means a scheduled time was confirmed, and surge was already checked when that
     * time was picked. Otherwise the surge flag decides between the popup and an immediate
     * submission.
     */
    private fun proceedBooking() {
        if (binding.llConfirm.getTag(R.id.llConfirm) is Boolean && binding.llConfirm.getTag(R.id.llConfirm) == true) {
            submitBookingRequest()
        } else if (baseViewModel.selectedTransport?.isApplySurgePrice == true) {
            showSurgePopup(baseViewModel.selectedTransport?.surgeMultiplier, false)
        } else {
            submitTopUpBooking()
        }
    }


    /**
     * Builds the start time from the chosen date plus the picked hour and minute, and appends the
     * time to scheduleText. Example: picking 14:30 when it is 13:00 gives a startDelayMillis of
     * 5,400,000. Surge in that hour opens the popup; otherwise the confirm button is armed
     * directly.
     */
    private fun onScheduleTimeSelected(picker: TimePicker, hourOfDay: Int, minute: Int) {
        val instance = Calendar.getInstance()
        instance.clear()
        instance.time = Date(scheduledTimeMillis)
        instance.set(Calendar.HOUR_OF_DAY, hourOfDay)
        instance.set(Calendar.MINUTE, minute)
        instance.timeZone = TimeZone.getTimeZone(orderState.timezone)
        scheduleText = scheduleText + " " + getString(R.string.at) + " " +
                DateFormats.getInstance().timeFormat.format(instance.time)
        val now = Calendar.getInstance()
        now.timeZone = TimeZone.getTimeZone(orderState.timezone)
        startDelayMillis = instance.timeInMillis - now.timeInMillis
        if (isSurgeActive(baseViewModel.selectedTransport?.surgeStartHour,
                baseViewModel.selectedTransport?.surgeEndHour,
                startDelayMillis) == 1
        ) {
            showSurgePopup(baseViewModel.selectedTransport?.surgeMultiplier, true)
        } else {
            updateConfirmButton(true)
        }
    }


    /**
     * When offline, only an error is shown and the guard stays false. While online, a second tap
     * is ignored until something sets isRequestInProgress back to false.
     */
    fun requestRide() {
        if (isNetworkAvailable) {
            if (!isRequestInProgress) {
                isRequestInProgress = true
                proceedBooking()
            }
        } else {
            baseViewModel.showError(getString(R.string.msg_no_internet))
        }
    }


    /**
     * Only the first path is drawn, and only when its encoded points are not empty.
     */
    private fun drawRouteFromResponse(response: DirectionGHResponse) {
        val list = response.paths
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list[0]?.points)) {
            drawPolyline(list[0]!!.points!!)
        }
    }


    /**
     * Swaps the selection flags between the old and the new transport and starts the icon download
     * for the new one. pickupMarkerIcon is cleared first, so markers added meanwhile use the
     * default pin. Setting the tag to false drops any armed scheduled booking. Every call ends
     * with fetchTransports.
     */
    private fun selectVehicle(transport: AvailableTransport) {
        pickupMarkerIcon = null
        baseViewModel.selectedTransport?.isSelected = false
        baseViewModel.setSelected(transport)
        baseViewModel.selectedTransport?.isSelected = true
        loadRouteMarkerIcon(preferences.imageBaseUrl + transport.typeDetails?.mapPinImageUrl)
        // While the sheet is open or moving, the list is re-sorted so the new selection comes
        // first and is scrolled into view. A collapsed sheet is only redrawn.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ||
            bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING
        ) {
            if (vehicleTypes.size > 1) {
                vehicleTypes.sortWith(Comparator { o1: AvailableTransport, o2: AvailableTransport ->
                    compareValues(!o1.isSelected, !o2.isSelected)
                })
            }
            binding.layoutVehicleDetails.rcvVehicle.getAdapter()?.notifyDataSetChanged()
            binding.layoutVehicleDetails.rcvVehicle.smoothScrollToPosition(0)
        } else {
            binding.layoutVehicleDetails.rcvVehicle.getAdapter()?.notifyDataSetChanged()
        }
        if (isCourierMode) {
            binding.btnRequest.text = getString(R.string.text_order_for, transport.typeDetails?.typename)
            binding.btnVehicle.text = ""
        } else {
            binding.btnRequest.text = getString(R.string.text_ride_now)
            binding.btnVehicle.text = baseViewModel.selectedTransport?.typeDetails?.typename
        }
        binding.llConfirm.setTag(R.id.llConfirm, false)
        // The ride-later icon, the only way into the date picker, is shown only when
        // isScheduleBusiness equals 1.
        if (transport.typeDetails?.isScheduleBusiness == 1) {
            binding.ivRideLater.visibility = View.VISIBLE
        } else {
            binding.ivRideLater.visibility = View.GONE
        }
        if (TextUtils.isEmpty(transport.promoId)) {
            binding.ivPromoCode.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_promo_gray))
            binding.tvPromo.text = null
            binding.tvPromo.hint = getString(R.string.promo_code)
        } else {
            binding.tvPromo.text = transport.promoCode
            binding.ivPromoCode.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_promo_yellow))
        }
        baseViewModel.fetchTransports()
    }

    /**
     * add vehicle marker to google map
     */
    private fun addVehicleMarker(latLng: LatLng, bearing: Float): Marker? {
        // Returns null when the map is not ready. The caller keeps that null in nearbyMarkers, and
        // the null is skipped by its safe calls.
        if (pickupMarkerIcon != null) {
            if (googleMap != null) {
                return googleMap?.addMarker(
                    MarkerOptions().apply {
                        position(latLng)
                        icon(pickupMarkerIcon)
                        rotation(bearing)
                    })
            }
            return null
        }
        if (googleMap != null) {
            return googleMap?.addMarker(MarkerOptions().apply {
                position(latLng)
                rotation(bearing)
            })
        }
        return null
    }


    /**
     * Null entries are skipped, and missing coordinates become 0.0. After fitting the bounds with
     * the map_bound padding, the camera zooms out by two levels, for example from 14 to 12.
     * Without a camera position it uses 17.
     */
    private fun zoomToBounds(list: ArrayList<com.lorrorel.merchant.model.Location?>) {
        val builder = LatLngBounds.Builder()
        for (k1 in list) {
            if (k1 != null) {
                builder.include(LatLng(k1.lat ?: 0.0, k1.lon ?: 0.0))
            }
        }
        val build = builder.build()
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(build,
            resources.getDimension(R.dimen.map_bound).toInt()))
        googleMap?.moveCamera(CameraUpdateFactory.zoomTo(googleMap?.getCameraPosition()?.zoom?.minus(2) ?: 17f))
    }


    /**
     * Each marker is anchored at the bitmap's bottom-left corner. Its title is what onMarkerClick
     * uses to route the tap. When a destination exists, the camera fits both points; otherwise it
     * centres on the pickup, or on 0,0 when neither exists.
     */
    private fun drawPickupAndDestinationMarkers(k1: com.lorrorel.merchant.model.Location?, k2: com.lorrorel.merchant.model.Location?) {
        val nearbyPlaces = ArrayList<com.lorrorel.merchant.model.Location?>()
        if (k1 != null) {
            BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(true)).also { markerIcon ->
                googleMap?.let { map ->
                    MarkerOptions().apply {
                        position(LatLng(k1.lat ?: 0.0,
                            k1.lon ?: 0.0))
                        anchor(0.0f, 1.0f)
                        title(resources.getString(R.string.text_pick_up))
                        icon(markerIcon)
                        map.addMarker(this)
                    }
                }
            }
            nearbyPlaces.add(k1)
        }

        // Add destination marker if present
        if (k2 != null) {
            BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(false)).also { markerIcon ->
                googleMap?.let { map ->
                    MarkerOptions().apply {
                        position(LatLng(k2.lat ?: 0.0,
                            k2.lon ?: 0.0))
                        anchor(0.0f, 1.0f)
                        title(resources.getString(R.string.text_destination))
                        icon(markerIcon)
                        map.addMarker(this)
                    }
                }
            }
            nearbyPlaces.add(k2)

            // Zoom to fit both markers
            zoomToBounds(nearbyPlaces)
        } else {
            // Only pickup exists - zoom to pickup
            googleMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(k1?.let { it.lat ?: 0.0 } ?: 0.0,
                k1?.let { it.lon ?: 0.0 } ?: 0.0)))
        }
    }


    /**
     * Used when the list is empty: the sheet can no longer be hidden and collapses to its own
     * height plus the bottom bar, for example 300 + 150 = 450 px.
     */
    private fun adjustBottomSheetLayout(activity: CreateTripActivity) {
        val peekHeight = activity.binding.layoutVehicleDetails.clVehicleSheet.height + activity.binding.clBottom.height
        activity.binding.layoutVehicleDetails.clVehicleSheet.layoutParams.height = peekHeight
        activity.bottomSheetBehavior.setHideable(false)
        activity.bottomSheetBehavior.setPeekHeight(peekHeight)
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * setup google map
     */
    private fun setupMap() {
        // Shows the my-location button and hides the map toolbar.
        googleMap?.getUiSettings()?.apply {
            setMyLocationButtonEnabled(true)
            setMapToolbarEnabled(false)
        }
        // 1 is GoogleMap.MAP_TYPE_NORMAL.
        googleMap?.setMapType(1)
        googleMap?.setOnMarkerClickListener { marker -> onMarkerClick(this, marker) }
    }


    /**
     * Returning true consumes the tap, so the map does not open an info window or move the camera.
     * In courier mode the tapped address is opened for editing. Otherwise a pickup tap goes back
     * and a destination tap opens MainDrawerActivity.
     */
    private fun onMarkerClick(activity: CreateTripActivity, marker: Marker): Boolean {
        // A nearby driver's marker has no title: it stands for no address to change.
        marker.getTitle() ?: return false
        if (activity.isCourierMode) {
            activity.openAddressSelection(
                isPickup = marker.getTitle()!!
                    .contains(activity.resources.getString(R.string.text_pick_up)))
        } else {
            if (marker.getTitle()!!.contains(activity.resources.getString(R.string.text_pick_up))) {
                activity.onBackPressed()
            } else {
                val intent = Intent(activity, MainDrawerActivity::class.java)
                intent.setData(activity.intent.data)
                intent.setAction(activity.intent.action)
                activity.startActivityForResult(intent, -1)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
        return true
    }


    /**
     * The subscription sits in baseViewModel.disposables. Results come back on the main thread to
     * onMarkerIconLoaded, and errors to onMarkerIconError.
     */
    private fun loadRouteMarkerIcon(imageUrl: String) {
        baseViewModel.disposables.add(
            Observable.create<Bitmap> { x ->
                downloadMarkerIcon(this,
                    imageUrl,
                    x)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s -> onMarkerIconLoaded(this, s) },
                    { e1 -> onMarkerIconError(this, e1) }))
    }

    /**
     * Markers and the route are drawn only after the map has finished loading, through
     * refreshMapRoute.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        setupMap()
        this.googleMap?.setOnMapLoadedCallback { refreshMapRoute(this) }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    /**
     * Called from handleTripResponse only for codes 340 and 341. The add-card button opens the
     * payment mode screen with the card id from the response.
     */
    fun showCardError(tripResponse: CreateTripResponse) {
        var message = ""
        var title = ""
        var tag = ""
        if (tripResponse.errorCode == "340") {
            title = getString(R.string.text_card_authentication_failed)
            message = getString(R.string.message_card_auth_failed)
            tag = "pop_up_card_authantication"
        } else if (tripResponse.errorCode == "341") {
            title = getString(R.string.text_card_expire)
            message = getString(R.string.message_card_expired_add_new)
            tag = "pop_up_card_expired"
        }

        GenericPopUpDialog.create(
            title = title,
            message = message,
            enableText = getString(R.string.text_add_card),
            disableText = getString(R.string.text_cancel),
            onClickEnable = { openChoosePaymentMode(tripResponse.cardId) })
            .show(supportFragmentManager, tag)
    }

    /**
     * Request 1450 is a payment mode result: the mode is saved to preferences and to
     * orderState.stopCount, and the search runs again with the returned promo id. Request 6 is a
     * top-up result: success resubmits the booking with the transaction id, and cancel shows an
     * error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            1450 -> {
                if (resultCode == RESULT_OK) {
                    // A missing paymentMode extra defaults to 1, which
                    // updatePaymentModeUi shows as cash.
                    val paymentMode = intent?.getIntExtra("paymentMode", 1) ?: 1
                    val promoId = intent?.getStringExtra("promo_id")
                    preferences.setPaymentMode(paymentMode)
                    orderState.stopCount = paymentMode
                    updatePaymentModeUi(preferences.paymentMode)
                    binding.layoutVehicleDetails.progressBar.visibility = View.VISIBLE
                    // The last argument is true when no promo id came back.
                    baseViewModel.search(baseViewModel.selectedTransport?.typeDetails?.id,
                        promoId,
                        false,
                        promoId == null)
                }
            }

            6 -> {
                when (resultCode) {
                    RESULT_OK -> submitTopUpBooking(intent?.getStringExtra("transaction_id"))
                    RESULT_CANCELED -> baseViewModel.showError(getString(R.string.error_payment_cancel))
                    else -> {
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The first back press only collapses an expanded sheet. A later one leaves the screen with
     * the reverse slide animation.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            // The payment views and the promo views both open the payment mode screen, and only
            // once vehicles are loaded.
            R.id.ivDropDown, R.id.ivPayment, R.id.tvPayment -> {
                if (!vehicleTypes.isNullOrEmpty()) {
                    openChoosePaymentMode()
                }
            }

            R.id.ivDropDownPromo, R.id.ivPromoCode, R.id.tvPromo -> {
                if (!vehicleTypes.isNullOrEmpty()) {
                    openChoosePaymentMode()
                }
            }

            R.id.ivRideLater -> showDatePicker()
            R.id.llConfirm -> {
                // Courier trips with a payment-time choice and payment mode 1 go through the
                // timing dialog first. Every other trip goes straight to the excess-pickup check.
                if (isCourierMode && preferences.isTripPaymentTimeChoice && orderState.stopCount == 1) {
                    confirmPickupLocation()
                } else {
                    val currentVehicle = baseViewModel.selectedTransport
                    val maxRadiusMeters = (currentVehicle?.excessPickupLimit ?: 0.0)
                    val pickupLatLng = configStore.selectedPickUp?.location

                    val pickupLocation = Location("pickup_location").apply {
                        latitude = pickupLatLng?.lat ?: 0.0
                        longitude = pickupLatLng?.lon ?: 0.0
                    }

                    // The fee warning needs the fee flag and a known device location, and the
                    // device must be farther from the pickup than excessPickupLimit meters. A
                    // missing pickup counts as 0,0.
                    val isOutsideRadius =
                        currentVehicle?.isApplyExcessPickupFee == true && lorroRelApplication?.currentLocation != null && pickupLocation.distanceTo(
                            lorroRelApplication?.currentLocation) > maxRadiusMeters

                    if (isOutsideRadius) {

                        GenericPopUpDialog.create(
                            message = getString(R.string.msg_access_location_pickup),
                            enableText = getString(R.string.btn_book_anyway),
                            disableText = getString(R.string.btn_change_pickup_location),
                            onClickEnable = { requestRide() })
                            .show(supportFragmentManager, "dialog_cancel_trip_info")
                    } else {
                        requestRide()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Messages the view model posts are shown as snack bars on clMain.
        binding.clMain.setupSnackBar(this,
            baseViewModel.messages)

        initialVehicleTypeId = intent.extras?.getString("vehicle_type_id") ?: ""

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_groupe_11108)
            elevation = 4f
        }
        isCourierMode = intent.getBooleanExtra("is_from_courier", false)

        binding.llConfirm.setOnClickListener(this)
        binding.ivPromoCode.setOnClickListener(this)
        binding.tvPromo.setOnClickListener(this)
        binding.ivDropDownPromo.setOnClickListener(this)
        binding.ivPayment.setOnClickListener(this)
        binding.tvPayment.setOnClickListener(this)
        binding.ivDropDown.setOnClickListener(this)
        binding.ivRideLater.setOnClickListener(this)
        binding.ivBack.setOnClickListener { view -> onBackButtonClick(this, view) }
        mapView = binding.mapView
        // The MapView must get onCreate before getMapAsync.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutVehicleDetails.root)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // The list is at least half the screen tall.
        binding.layoutVehicleDetails.rcvVehicle.minimumHeight = AppUtils.screenHeight / 2
        // Posted so that updateSheetHeight runs after the first layout pass, when the heights it
        // reads are real.
        binding.layoutVehicleDetails.llVehicles.post { updateSheetHeight(this) }
        // The first callback (an item selection) collapses the sheet, selects the item and
        // requests its pricing, which reaches showVehicleDetails. The second requests an estimate
        // when the type has a name and the destination was not skipped, and cancels the intention
        // otherwise.
        binding.layoutVehicleDetails.rcvVehicle.adapter = VehicleAdapter2(vehicleTypes, this,
            { service ->
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                selectVehicle(service)
                baseViewModel.fetchTransportPrice(service)
            },
            { service ->
                if (!TextUtils.isEmpty(service.typeDetails?.typename) && !orderState.hasSkippedDestinationSelection) {
                    baseViewModel.fetchTransportEstimate(service)
                } else {
                    baseViewModel.cancelIntention(service)
                }
            })


        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 (collapsed) to 1 (expanded). At 0.5 the bottom bar and
                // title are at half alpha and the back icon is rotated to 315. When fully expanded
                // the bar is hidden and the icon sits at 270.
                val alpha = 1 - slideOffset
                binding.clBottom.alpha = alpha
                if (alpha == 0.0f) {
                    binding.clBottom.visibility = View.GONE
                } else {
                    binding.clBottom.visibility = View.VISIBLE
                }
                binding.layoutVehicleDetails.tvTitle.alpha = alpha
                binding.ivBack.rotation = 360 - slideOffset * 90
            }
        })

        baseViewModel.transports.observe(this) { list ->
            onVehiclesLoaded(this, list)
        }

        baseViewModel.ride.observe(this) { response ->
            handleTripResponse(this, response)
        }

        baseViewModel.estimate.observe(this) { response ->
            openInvoiceDetails(this, response)
        }

        baseViewModel.eta.observe(this) { response ->
            refreshVehicleList(this, response)
        }

        baseViewModel.nearbyDrivers.observe(this) { list ->
            refreshNearbyMarkers(this, list)
        }

        baseViewModel.pricing.observe(this) { response ->
            showVehicleDetails(this, response)
        }

        baseViewModel.isLoading.observe(this) { loading ->
            onLoadingChanged(this, loading)
        }

        binding.layoutVehicleDetails.progressBar.visibility = View.VISIBLE
        // Starts the first vehicle search, whose result arrives through the transports observer.
        baseViewModel.search(initialVehicleTypeId, null, true)
    }

    override fun onDestroy() {
        // Clears every marker and polyline before the MapView itself is destroyed.
        googleMap?.clear()
        mapView?.onDestroy()
        super.onDestroy()
    }

    /**
     * A new intent searches again and redraws the map from scratch once it has loaded.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.layoutVehicleDetails.progressBar.visibility = View.VISIBLE
        baseViewModel.search(initialVehicleTypeId, null, false)
        googleMap?.clear()
        googleMap?.setOnMapLoadedCallback { updateMapRoute(this) }
    }

    override fun onPause() {
        mapView?.onPause()
        // Pending view model requests are cancelled on both pause and stop, and onResume asks the
        // view model to refresh what is still pending.
        baseViewModel.cancelPendingRequests()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        baseViewModel.refreshIfPending()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        baseViewModel.cancelPendingRequests()
        super.onStop()
    }

    /**
     * With an empty list, the sheet collapses to its own size. Otherwise it becomes MATCH_PARENT,
     * and then its height is fixed at screen height / 2.5 plus 40sdp, for example 2000 / 2.5 = 800
     * px plus 40sdp.
     */
    fun updateVehicleListLayout() {
        if (vehicleTypes.isEmpty()) {
            // Force collapse and reset everything
            binding.layoutVehicleDetails.clVehicleSheet.post {
                adjustBottomSheetLayout(this)
            }
            return
        }
        binding.layoutVehicleDetails.clVehicleSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val recyclerView: View = binding.layoutVehicleDetails.rcvVehicle

        // Wait for the list to be laid out before measuring its first item.
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
            val layoutManager = binding.layoutVehicleDetails.rcvVehicle.layoutManager
            val firstItem = layoutManager?.findViewByPosition(0)

            val firstItemHeight = firstItem?.measuredHeight ?: 0
            val targetHeight = (AppUtils.screenHeight / 2.5).toInt() +
                    resources.getDimension(R.dimen._40sdp).toInt()

            binding.clBottom.post {
                updateHeightLogic(targetHeight, firstItemHeight)
            }
        } else {
            // The listener removes itself on its first call, so it measures once after the next
            // layout pass.
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val layoutManager = binding.layoutVehicleDetails.rcvVehicle.layoutManager
                    val firstItem = layoutManager?.findViewByPosition(0)
                    val firstItemHeight = firstItem?.measuredHeight ?: 0
                    val targetHeight = (AppUtils.screenHeight / 2.5).toInt() +
                            resources.getDimension(R.dimen._40sdp).toInt()
                    binding.clBottom.post {
                        updateHeightLogic(targetHeight, firstItemHeight)
                    }
                }
            })
        }
    }

    /**
     * Sets the sheet height and the peek height to the same target, then collapses the sheet so
     * that it is shown at that height.
     */
    private fun updateHeightLogic(targetHeight: Int, firstItemHeight: Int) {
        binding.layoutVehicleDetails.clVehicleSheet.layoutParams.height = targetHeight
        bottomSheetBehavior.setPeekHeight(targetHeight)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Stays empty because showDatePicker rebinds the positive button, and onDateSelected reads the
     * picker instead.
     */
    private fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {}
}
