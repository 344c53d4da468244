/*
 * Shows one past trip: a map with the route and pickup and drop-off pins, then duration, distance,
 * date, driver, invoices and a rating area where the merchant can rate the driver and mark them as
 * favorite or blocked. onCreate wires the bindings, click listeners and LiveData observers, then
 * requests the map. onMapReady configures the map and, once it has loaded, reloadTrip asks
 * TripReviewViewModel for the trip. The trip observer fills the views, keeps the loaded rating and
 * favorite/block state, builds the route polyline and places the markers. On back navigation, a
 * difference between that stored state and the rating layout opens a save dialog that sends status
 * updates and the review, and the review observer then closes the screen.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Detail
import com.lorrorel.merchant.model.FavoriteBlacklistChampionOld
import com.lorrorel.merchant.model.Provider
import com.lorrorel.merchant.model.Ratings
import com.lorrorel.merchant.model.Trip
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.TripHistoryDetailResponse
import com.lorrorel.merchant.app.state.DateFormats
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.OrderMapBinding
import com.lorrorel.merchant.adapter.InvoiceAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.dialog.FullScreenImageDialog
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.viewmodel.TripReviewViewModel
import com.lorrorel.merchant.viewmodel.callback.Notifiable

import java.text.DecimalFormat

import org.apache.commons.lang3.StringUtils

import zendesk.support.request.RequestActivity

class TripHistoryDetailActivity :
    BaseActivity<OrderMapBinding, TripReviewViewModel>(),
    Notifiable,
    OnMapReadyCallback {
    // region :: Variables

    private var tripId: String? = null
    /**
     * Starts as an empty Trip, so onDismissed can read uniqueId before any response arrives. It is
     * replaced by the response's trip, or by a new empty Trip when the response has none.
     */
    private var tripDetails: Trip = Trip()

    // Map related
    private var googleMap: GoogleMap? = null
    /**
     * Each pin marker is created on the first updateMarkers call that has its location and is only
     * moved on later calls, so reloads do not stack duplicate pins.
     */
    private var pickUpMarker: Marker? = null
    private var destMarker: Marker? = null
    /**
     * Holds only the pickup and destination points. It is rebuilt on each updateMarkers call and
     * used to frame the camera, not to draw the route line.
     */
    private var routePoints: ArrayList<LatLng> = ArrayList()

    // Rating and Feedback Info
    private var ratingInfo: Ratings? = null
    /**
     * The favorite/block record as loaded. hasUnsavedChanges and the save dialog compare its
     * status and type with the rating layout's current values, and its id goes with status
     * updates.
     */
    private var favBlockInfo: FavoriteBlacklistChampionOld? = null
    /**
     * The provider from the response; its id is sent with status updates and its picture is shown
     * full screen.
     */
    private var driverInfo: Provider? = null
    private var currency: String? = null
    /**
     * Set to the unit name AppUtils.getUnitName gives for the trip's unit; tvDistance shows it
     * after the number.
     */
    private var formattedFare: String? = null

    // Utilities
    private val dateFormatter: DateFormats = DateFormats.getInstance()

    /**
     * Created on first access, which needs resources, so it is built after the activity is
     * attached. The trip observer appends route points to it once, and drawPath draws from it in
     * the trip_path color, 15 pixels wide.
     */
    private val pathOptions: PolylineOptions by lazy {
        PolylineOptions().color(
            ResourcesCompat.getColor(
                resources,
                R.color.trip_path,
                null,
            ),
        ) .width(15f)
    }
    // endregion

    // region :: Private Methods
    private fun hasUnsavedChanges(): Boolean {
        // Until ratings have loaded nothing can differ, so back navigation proceeds normally
        // before the trip arrives.
        val initialRatings = ratingInfo ?: return false
        val currentRating = binding!!.ratingLayout.ratingCount

        if (initialRatings.rating != currentRating) return true

        // Favorite/block is compared only when a record was loaded; a change in either status or
        // type counts as unsaved.
        favBlockInfo?.let {
            if (it.status != binding.ratingLayout.clFavBlock.status) return true
            if (it.type != binding.ratingLayout.clFavBlock.favType) return true
        }

        // Joins the values of the selected rate options with commas in list order, e.g. selected
        // values "A" and "C" give "A,C".
        var currentSelectedReviews = ""
        initialRatings.rates?.forEach {
            if (it.isSelected) {
                currentSelectedReviews =
                    if (currentSelectedReviews.isEmpty()) it.value else currentSelectedReviews + "," + it.value
            }
        }

        // The layout's review text must contain the joined string. With nothing selected the
        // string is empty and contains always holds, so only the rating and favorite checks apply.
        if (!binding.ratingLayout.review.orEmpty().contains(currentSelectedReviews)) return true

        return false
    }

    /**
     * Renders the pin layout off screen into a bitmap, so a map marker can show the pin, the dot
     * and the address text as one icon.
     */
    private fun createMarkerBitmap(
        isPickup: Boolean,
        address: String?,
    ): Bitmap {
        // Inflated with clMain as parent but not attached, so the root's layout params resolve
        // against a real parent while the view stays off screen.
        val markerView =
            layoutInflater.inflate(R.layout.layout_pickup_pin, binding.clMain, false)
        val pinImageView = markerView.findViewById<ImageView>(R.id.ivPin)
        val dotImageView = markerView.findViewById<ImageView>(R.id.ivDot)
        val addressView = markerView.findViewById<TextView>(R.id.tvPicUpAddress)

        // Both branches set the address the same way; only the dot and pin drawables differ
        // between pickup and destination.
        if (isPickup) {
            dotImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.pick_dot_icon))
            pinImageView.setImageDrawable(BitmapDrawable(resources, AppUtils.instance.getDrawableBitmap(this, R.drawable.ic_pickup)))
            addressView.setText(AppUtils.instance.cleanAddressText(address))
        } else {
            dotImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.dest_dot_icon))
            pinImageView.setImageDrawable(BitmapDrawable(resources, AppUtils.instance.getDrawableBitmap(this, R.drawable.ic_location)))
            addressView.setText(AppUtils.instance.cleanAddressText(address))
        }

        // UNSPECIFIED lets the view take its natural size. measure and layout must run before
        // draw; otherwise measuredWidth and measuredHeight stay zero, and createBitmap rejects
        // zero sizes.
        markerView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)

        // ARGB_8888 keeps the transparent area around the pin, so the map shows through it.
        val bitmap =
            Bitmap.createBitmap(markerView.measuredWidth, markerView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        markerView.draw(canvas)
        return bitmap
    }

    /**
     * Each call adds a new polyline built from the current pathOptions points.
     */
    private fun drawPath() {
        googleMap?.addPolyline(pathOptions)
    }

    private fun zoomToRoute(points: ArrayList<LatLng>) {
        // LatLngBounds.Builder.build throws when no point was included, which happens when neither
        // location could be parsed; updateMarkers catches that.
        val builder = LatLngBounds.Builder()
        for (location in points) {
            builder.include(location)
        }
        val bounds = builder.build()
        // The padding is in pixels. This overload of newLatLngBounds needs a laid-out map view,
        // which holds here because loading starts from the map-loaded callback.
        val padding = 5
        val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        googleMap?.animateCamera(cu)
    }

    private fun updateMarkers(
        pickUpLatLng: LatLng?,
        pickUpAddress: String?,
        destLatLng: LatLng?,
        destAddress: String?,
    ) {
        // Cleared first so the camera frames only the points passed in this call.
        routePoints.clear()

        // A null location leaves its marker untouched and adds no point to the bounds.
        pickUpLatLng?.let { latLng ->
            if (pickUpMarker == null) {
                val iconBitmap = createMarkerBitmap(true, pickUpAddress)
                // Anchor (0, 0.7) ties the coordinate to the bitmap's left edge at 70% of its
                // height, e.g. a 200×100 bitmap is pinned 70 pixels down its left side.
                pickUpMarker =
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .title(resources.getString(R.string.text_from))
                            .anchor(0f, 0.7f)
                            .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)),
                    )
            } else {
                // Moving an existing marker keeps its first icon, so its address text is not
                // re-rendered.
                pickUpMarker?.position = latLng
            }
            latLng.let { routePoints.add(it) }
        }

        destLatLng?.let { latLng ->
            if (destMarker == null) {
                val iconBitmap = createMarkerBitmap(false, destAddress)
                destMarker =
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .anchor(0f, 0.7f)
                            .title(resources.getString(R.string.text_to))
                            .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap)),
                    )
            } else {
                destMarker?.position = latLng
            }
            latLng.let { routePoints.add(it) }
        }
        // Errors from drawing and zooming, including the empty-bounds case, are swallowed, so a
        // missing location leaves the map unframed instead of ending the activity.
        try {

                drawPath()
                zoomToRoute(routePoints)

        } catch (ignore: Exception) {
        }
    }

    /**
     * Called before the map-loaded callback is registered, so these settings are in place before
     * the first trip load.
     */
    private fun configureMap() {
        googleMap?.uiSettings?.isZoomControlsEnabled = false
        googleMap?.uiSettings?.isCompassEnabled = false
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    // endregion :: Private Methods

    // region :: Event Listeners
    private fun onComplaintClick(
        c: TripHistoryDetailActivity,
        v: View,
    ) {
        // Goes through the view model's view, which onCreate sets to this activity with setView;
        // onDismissed there opens the support request screen.
        val vm = c.baseViewModel!!
        vm.view?.onDismissed()
    }

    private fun onDriverPhotoClick(
        c: TripHistoryDetailActivity,
        v: View,
    ) {
        val vm = c.baseViewModel!!
        // Same path as the complaint click; onNotified shows the driver photo full screen.
        vm.view?.onNotified()
    }

    private fun onTripDetailsLoaded(
        c: TripHistoryDetailActivity,
        d: TripHistoryDetailResponse,
    ) {
        val vm = c.baseViewModel!!
        // On success every section is filled from the response. On failure only the loading
        // indicator is hidden and the error code is handled.
        if (d.isSuccess) {
            // Assign data
            c.tripDetails = d.trip ?: Trip()
            c.driverInfo = d.provider
            c.currency = c.tripDetails.currency
            c.formattedFare = AppUtils.instance.getUnitName(c, c.tripDetails.unit)
            c.binding.tvDuration.text =
                "${c.tripDetails.totalTime} ${c.resources.getString(R.string.text_unit_mins)}"
            // "0.##" keeps up to two decimals and drops trailing zeros, e.g. 12.5 shows "12.5" and
            // 3.0 shows "3".
            c.binding.tvDistance.text =
                "${DecimalFormat("0.##")
                    .format(c.tripDetails.totalDistance)} ${c.formattedFare}"
            val tripDateTime = c.tripDetails.userCreateTime

            // Trip date with capitalized day, followed by the time
            if (tripDateTime != null) {
                // capitalize uppercases only the first character and leaves the rest as the shared
                // DateFormats formatter produced it.
                val date = StringUtils.capitalize(c.dateFormatter.longDateFormat.format(tripDateTime))
                val time = c.dateFormatter.timeFormat.format(tripDateTime)
                c.binding.tvDate.text = "${date} ${time}"
            }
            val driverName = d.provider
            // Shows the first name followed by whatever initialOf returns for the last name.
            c.binding.tvDriverName.text = "${driverName?.firstName} ${
                AppUtils.instance.initialOf(
                    driverName?.lastName
                )
            }"
            c.binding.tvTripId.text = "${c.tripDetails.uniqueId}"
            c.binding.tvDriverRating.text = driverName?.rate

            // The URL is the base URL plus the picture. isDifferentFromStored decides between
            // loading it circle-cropped with the ellipse placeholder and showing only the
            // placeholder; onNotified applies the same test.
            val driverPhoto = c.preferences.imageBaseUrl + driverName?.picture
            if (c.isDifferentFromStored(driverPhoto)) {
                c.binding.ivDriverPhoto.loadTransformedImage(
                    c.preferences.imageBaseUrl + driverName?.picture,
                    R.drawable.ellipse,
                    CircleCrop(),
                )
            } else {
                c.binding.ivDriverPhoto.loadPlaceholder(
                    R.drawable.ellipse,
                )
            }

            // Logic for ratings
            c.ratingInfo = d.ratings
            // Editing follows isEditable, and is false when ratings are absent. A favorite/block
            // record with status 0 turns editing off again further down.
            c.binding.ratingLayout.setRatingEnabled(d.ratings?.isEditable ?: false)
            // A missing rating or a rating of 0 leaves the stars and review options as the layout
            // already had them.
            val rate = d.ratings?.rating ?: 0
            if (rate > 0) {
                c.binding.ratingLayout.selectRating(rate, c)
                c.binding.ratingLayout.setSelectedReviews(c.ratingInfo)
            }

            // Logic for map polyline of the trip route

            if (c.pathOptions.points.isEmpty()) {
                // Points are appended only while pathOptions is empty, so loading the same trip
                // again does not double the route. Locations that parseLatLng cannot read are
                // skipped.
                d.startTripToEndTripLocations?.forEach { location ->
                    c.parseLatLng(location)?.let { latLng ->
                        c.pathOptions.add(latLng)
                    }
                }
            }

            // Other UI updates
            val invoices = d.invoices?.items ?: ArrayList<Detail>()
            // Tapping an invoice row opens InvoiceDetailsActivity with the full invoice set and
            // the vehicle, plus this screen's intent data and action, sliding in from the right.
            c.binding.rvInvoices.adapter =
                InvoiceAdapter(invoices, c) {
                    val i = Intent(c, InvoiceDetailsActivity::class.java)
                    i.putExtra("invoice", if (d.invoices == null) null else d.invoices)
                    i.putExtra("vehicle", if (d.vehicle == null) null else d.vehicle)
                    i.data = c.intent.data
                    i.action = c.intent.action
                    c.startActivityForResult(i, -1, null)
                    c.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            // Hidden first, so a response without a favorite/block record leaves this section
            // hidden.
            c.binding.ivFavIcon.visibility = View.GONE
            c.binding.tvFavStatus.visibility = View.GONE
            c.binding.ratingLayout.clFavBlock.visibility = View.GONE
            d.favoriteBlacklistChampionOld?.let {
                c.binding.ratingLayout.clFavBlock.setBackgroundColor(ContextCompat.getColor(c, R.color.white))
                // Type 0 selects the favorite style; any other type gets the blocked icon and text
                // below.
                c.binding.ratingLayout.clFavBlock.setFavorite(it.type == 0)
                c.binding.ratingLayout.clFavBlock.updateViews(it.status == 0)

                c.favBlockInfo = it
                // Only status 0 shows the section and status text, and it locks the rating.
                if (it.status == 0) {
                    c.binding.ratingLayout.setRatingEnabled(false)
                    c.binding.ratingLayout.clFavBlock.visibility = View.VISIBLE
                    if (it.type != 0) {
                        c.binding.ivFavIcon.loadPlaceholder(R.drawable.ic_block_champion)
                        c.binding.tvFavStatus.text = c.getString(R.string.text_champion_blocked)
                    } else {
                        c.binding.ivFavIcon.loadPlaceholder(R.drawable.ic_fav_champion)
                        c.binding.tvFavStatus.text = c.getString(R.string.text_champion_favorite)
                    }
                    c.binding.ivFavIcon.visibility = View.VISIBLE
                    c.binding.tvFavStatus.visibility = View.VISIBLE
                }
            }
            vm.hideLoading()
            // Markers need the map. Loading is started from the map-loaded callback, so the map is
            // normally set by this point.
            if (c.googleMap != null) {
                c.updateMarkers(
                    c.parseLatLng(c.tripDetails.sourceLocation),
                    c.tripDetails.sourceAddress,
                    c.parseLatLng(c.tripDetails.destinationLocation),
                    c.tripDetails.destinationAddress,
                )
            }
        } else {
            vm.hideLoading()
            // A failure without an error code only hides the loading indicator.
            d.errorCode?.let {
                // For error code "419" the screen closes. When no trip id was passed,
                // onBackPressed runs first and then finish, and other codes go to handleErrorCode.
                if (it == "419") {
                    if (c.tripId.isNullOrEmpty()) {
                        c.onBackPressed()
                    }
                    c.finish()
                } else {
                    vm.handleErrorCode(d.errorCode)
                }
            }
        }
    }

    private fun onReviewResult(
        c: TripHistoryDetailActivity,
        response: IntentionResponse,
    ) {
        if (response.isSuccess) {
            // A five-star rating triggers requestReview before the screen finishes.
            if (c.binding.ratingLayout.ratingCount == 5) {
                c.requestReview()
            }
            // finish runs before the message, which still uses this activity as its context.
            c.finish()
            AppUtils.instance.showMessageCode(response.message, c)
        } else {
            AppUtils.instance.showErrorCode(response.errorCode, c)
        }
    }

    // endregion :: Event Listeners

    // region :: Reusable Code
    private fun reloadTrip(c: TripHistoryDetailActivity) {
        // Without network nothing is requested and no loading indicator is shown.
        if (c.isNetworkAvailable) {
            val vm = c.baseViewModel!!
            vm.showLoading()
            vm.loadTrip(c.tripId)
        }
    }

    // endregion

    // region :: Dialogs
    private fun showSaveChangesDialog() {
        // Save checks network, then a nonzero rating, before sending anything, and does not close
        // the screen itself; the review observer does that on success. Discard finishes without
        // sending anything.
        GenericPopUpDialog.Factory
            .create(
                title = resources.getString(R.string.text_do_you_want_to_save_changes),
                message = getString(R.string.msg_do_you_want_to_save_changes),
                enableText = getString(R.string.text_save),
                disableText = getString(R.string.text_discard_changes),
                hideCloseButton = false,
                onClickEnable = {
                    if (isNetworkAvailable) {
                        if (binding.ratingLayout.ratingCount != 0) {
                            // With a loaded record, a status update is sent only when the status
                            // changed. A new status of 1 uses sendStatusUpdateAlt and any other
                            // value uses sendStatusUpdate, both with the record id.
                            favBlockInfo?.let { it ->
                                if (it.status != binding.ratingLayout.clFavBlock.status) {
                                    if (binding.ratingLayout.clFavBlock.status == 1) {
                                        baseViewModel!!.sendStatusUpdateAlt(
                                            binding.ratingLayout.clFavBlock.favType,
                                            binding.ratingLayout.clFavBlock.status,
                                            driverInfo?.id,
                                            it.id,
                                        )
                                    } else {
                                        baseViewModel!!.sendStatusUpdate(
                                            binding.ratingLayout.clFavBlock.favType,
                                            binding.ratingLayout.clFavBlock.status,
                                            driverInfo?.id,
                                            it.id,
                                        )
                                    }
                                }
                            } ?: run {
                                // Without a loaded record, a call is sent only when the layout
                                // status is 0, and it passes a null record id.
                                if (binding.ratingLayout.clFavBlock.status == 0) {
                                    baseViewModel!!.sendStatusUpdate(
                                        binding.ratingLayout.clFavBlock.favType,
                                        binding.ratingLayout.clFavBlock.status,
                                        driverInfo?.id,
                                        null,
                                    )
                                }
                            }
                            // The review is sent after any status update call, with the layout's
                            // review text and star count.
                            baseViewModel!!.submitReview(
                                tripId,
                                binding.ratingLayout.review,
                                binding.ratingLayout.ratingCount,
                            )
                        } else {
                            baseViewModel!!.showWarning(resources.getString(R.string.msg_give_ratting))
                        }
                    } else {
                        baseViewModel!!.showWarning(resources.getString(R.string.msg_no_internet))
                    }
                },
                onClickDisable = {
                    finish()
                },
            ).show(supportFragmentManager, "pop_up_dialog")
    }
    // endregion :: Dialogs

    // region :: Interface Implementations
    override fun onNotified() {
        // Uses the same URL and check as the driver photo load, so the dialog opens only in the
        // case where the real photo was loaded.
        if (isDifferentFromStored(preferences.imageBaseUrl + driverInfo?.picture)) {
            FullScreenImageDialog.newInstance(
                preferences.imageBaseUrl + driverInfo?.picture,
                {},
                {},
            ).show(supportFragmentManager, "pop_up_full_screen")
        }
    }

    override fun onDismissed() {
        // Puts the trip's uniqueId in the subject and tags the merchant user id; before a trip
        // loads, uniqueId comes from the empty Trip.
        RequestActivity
            .builder()
            .withRequestSubject(getString(R.string.zendesk_subject_trip) + " " + tripDetails.uniqueId)
            .withTags("Merchant", preferences.merchantUserId)
            .show(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        configureMap()
        // The trip loads only after the map has rendered, so marker placement and camera bounds
        // work on a laid-out map.
        this.googleMap?.setOnMapLoadedCallback { reloadTrip(this) }
    }
    // endregion

    // region :: Base Activity Method
    override fun onBackAction() {
        onBackPressed()
    }

    override fun createViewModel(): TripReviewViewModel =
        ViewModelProvider(this).get(TripReviewViewModel::class.java)

    /**
     * The system back action, onBackAction and the "419" path with no trip id all pass through
     * this check.
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            showSaveChangesDialog()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = baseViewModel
        val toolbar = binding.toolbar
        initToolbar(toolbar)
        title = resources.getString(R.string.text_trip_history_detail)

        // Obtain trip ID from intent extras
        intent.extras?.let {
            // Missing extras leave tripId null, and loadTrip and submitReview then receive null.
            tripId = it.getString("trip_id")
        }
        // Registered before the observers and listeners, so callbacks routed through the view
        // model reach this activity.
        baseViewModel!!.setView(this)
        binding.clMain.setupSnackBar(
            this,
            baseViewModel!!.messages,
        )

        // views and UI changes

        binding.ratingLayout.submitRating("merchant", "trip")
        // onMapReady arrives through a callback rather than as a return value. The MapView must
        // also receive onCreate and the later lifecycle calls forwarded below for the map to work.
        binding.mapView.getMapAsync(this)
        binding.mapView.onCreate(savedInstanceState)

        // Listeners
        ViewBindings.setDebouncedClickListener(binding.btnComplaint) { v -> onComplaintClick(this, v) }
        ViewBindings.setDebouncedClickListener(binding.ivDriverPhoto) { v -> onDriverPhotoClick(this, v) }

        // Both observers follow this activity's lifecycle. Every trip emission refills the screen,
        // and a successful review emission closes it.
        baseViewModel!!.trip.observe(this) { onTripDetailsLoaded(this, it) }
        baseViewModel!!.review.observe(this) { onReviewResult(this, it) }
    }

    override fun onDestroy() {
        // The MapView is destroyed before the activity; pause and resume are forwarded in onPause
        // and onResume.
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        val actionBar = supportActionBar
        // The action bar color is applied again on every resume.
        actionBar?.setBackgroundDrawable(
            ColorDrawable(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_app_button,
                    null,
                ),
            ),
        )
    }

    /**
     * Inflates the layout resource file for this activity.
     * @return The layout resource file ID.
     */
    override val layoutId: Int get() = R.layout.activity_trip_history_detail
    // endregion
}
