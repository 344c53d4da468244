/*
 * Lets the user pick a pickup or destination point, either by panning a map under a fixed pin or
 * by searching and tapping recent, suggested or favourite addresses in a bottom sheet. onCreate
 * reads the mode from the "is_pick" argument and onViewCreated wires the sheet, the mode-specific
 * UI, the map and the search stream. When the camera settles, the target is debounced and
 * reverse-geocoded into the selected-address row. Typed text is debounced into view-model searches
 * that refill the suggestions list. The state shared across callbacks is selectedAddress, the
 * in-place suggestions list and the one-shot skipCameraIdle flag. confirm copies the choice into
 * configStore, logs an analytics event and moves on to trip creation or finishes address
 * selection.
 */
package com.lorrorel.merchant.booking.map

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.model.Location2
import com.lorrorel.merchant.response.TripResponse
import com.lorrorel.merchant.app.state.Result
import com.lorrorel.merchant.extensions.hideKeyboard
import com.lorrorel.merchant.databinding.MapTrackingBinding
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.EdgeSpacingDecoration
import com.lorrorel.merchant.data.utils.TextViewChangesFactory
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.LocationGeocoder
import com.lorrorel.merchant.data.utils.PaymentAndListNames
import com.lorrorel.merchant.adapter.FavouriteAddressAdapter2
import com.lorrorel.merchant.adapter.FavouriteLocationAdapter
import com.lorrorel.merchant.view.customeview.CustomEventMapView
import com.lorrorel.merchant.view.ui.activity.CreateTripActivity
import com.lorrorel.merchant.view.ui.activity.FavouriteLocationsActivity
import com.lorrorel.merchant.view.ui.activity.FavouriteSearchActivity
import com.lorrorel.merchant.view.ui.activity.SaveFavouriteLocationActivity
import com.lorrorel.merchant.viewmodel.TripViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class WhereToGoFragment : DrawerFragment(), OnMapReadyCallback,
    TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * One-shot flag that suppresses the next camera-idle event, so a programmatic camera move onto
     * an address that is already chosen is not geocoded over it. Both the idle listener in
     * observeCameraIdle and handleCameraSettled reset it to false after each settle.
     */
    private var skipCameraIdle = false
    /**
     * Mode switch read from the "is_pick" argument in onCreate. It selects the titles and icons,
     * which view-model results are observed, whether the skip control can appear, and which
     * configStore field confirm writes.
     */
    internal var isPick = false
    /**
     * Current choice, set by suggestion or favourite taps, by geocode results through
     * showSelectedAddress, or copied from configStore at start. confirm copies it into configStore
     * even when it is null.
     */
    private var selectedAddress: AddressItem? = null
    /**
     * Null until onMapReady runs, so moveCameraTo and moveToCurrentLocation silently do nothing
     * before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Receives the fragment's lifecycle calls, which are forwarded by hand in
     * onCreate/onViewCreated, onResume, onPause, onStop, onDestroy and onSaveInstanceState.
     */
    private var mapView: CustomEventMapView? = null
    private lateinit var binding: MapTrackingBinding
    /**
     * Holds the search-text subscription from setupSearch. It is disposed in onDestroy, and after
     * that any Disposable added to it is disposed at once.
     */
    private var searchDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds at most one reverse-geocode request, because handleCameraSettled clears it before
     * adding a new one. It is disposed in onDetach.
     */
    private var geocodeDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Subscription to the debounced camera-idle stream created in onMapReady.
     */
    private var mapCenterDisposable: Disposable? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * The same list instance is handed to FavouriteLocationAdapter, so every update clears and
     * refills it in place and then calls notifyDataSetChanged. It is never reassigned.
     */
    private val suggestions: ArrayList<AddressItem> = ArrayList()
    /**
     * Marker for the device location. moveToCurrentLocation creates it once and afterwards only
     * moves it.
     */
    private var currentMarker: Marker? = null

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode must be known before requestPlaces runs below, because it chooses which place
        // set to load.
        arguments?.let { bundle ->
            isPick = bundle.getBoolean("is_pick", false)
        }
        // Starts loading places before any view exists. The results arrive later through the
        // LiveData observed in configureForPickup/configureForDestination and setupSearch.
        drawerActivity.baseViewModel.requestPlaces(isPick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates R.layout.fragment_map into a MapTrackingBinding. The map view is taken from the
        // binding so its lifecycle can be forwarded.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false)
        mapView = binding.mapView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is made fully transparent and then hidden, because the card view in the
        // layout acts as the back control.
        drawerActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerActivity.setToolbarAlpha(0)
        drawerActivity.supportActionBar?.hide()

        setupClickListeners()
        // Initialises the lateinit bottomSheetBehavior. setupPeekHeight, the configure methods
        // (through showSelectionLayout) and the search observers read it, so this call must stay
        // before them.
        setupBottomSheet()
        // Peek height and collapsed state are set before the mode setup, which may then expand the
        // sheet into the selection layout.
        setupPeekHeight()

        // Set initial address / mode-specific UI
        if (isPick) {
            configureForPickup()
        } else {
            configureForDestination()
        }

        setupToolbar()

        // The map view's onCreate must run before getMapAsync. onMapReady is invoked later, once
        // the map is available.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        // Search
        observeViewModels()
        setupSearch()

        // Focusing the search field expands the sheet through onFocusChange.
        binding.layoutWhereGoing.etSearchLocation.onFocusChangeListener = this

        // A normal confirm, as opposed to the skip path in onClick, which passes true.
        binding.layoutWhereGoing.btnConfirm.setOnClickListener { confirm(false) }
    }

    override fun onStart() {
        super.onStart()
        preferenceHelper.isSearchActive = false
        // A flow state of 3 with no cart id (null or empty) on the order falls back to 1. The
        // resulting state is always pushed to orderState.
        if (preferenceHelper.flowState == 3
            && drawerActivity.orderState.cart?.id.isNullOrEmpty()
        ) {
            preferenceHelper.flowState = 1
        }
        drawerActivity.orderState.onStatusUpdated(preferenceHelper.flowState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This request code is shared by the save-favourite, favourites-list and favourite-search
        // screens. Any result reloads places and redraws the favourites list, even a cancelled
        // one. Only RESULT_OK sends the sheet back to the search layout.
        if (requestCode == RESULT_CODE) {
            drawerActivity.baseViewModel.loadPlaces(true)
            binding.layoutWhereGoing.favouritesRecycler.adapter?.notifyDataSetChanged()
            if (resultCode == Activity.RESULT_OK) {
                resetSearchLayout()
            }
        }
    }

    override fun onDestroyView() {
        // The camera subscription is tied to this view's map. The search subscription is cleared
        // inside the same block, so it is cleared only when the map was ready.
        mapCenterDisposable?.let {
            it.dispose()
            searchDisposables.clear()
        }

        super.onDestroyView()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        // dispose rather than clear, so this container cannot be reused after the fragment is
        // destroyed.
        searchDisposables.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        geocodeDisposables.dispose()
    }

    override fun onMapReady(wmap: GoogleMap) {
        // Clears any map kept from an earlier callback before the new instance replaces it.
        googleMap?.clear()
        googleMap = wmap
        googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
        googleMap?.uiSettings?.setMapToolbarEnabled(false)
        googleMap?.setBuildingsEnabled(false)
        googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
        // distinctUntilChanged drops a repeated identical target. debounce passes a target only
        // after 500 ms with no newer one, for example after a pan and a brief nudge. Because
        // debounce emits on a background scheduler, observeOn brings handleCameraSettled back to
        // the main thread for its view work.
        mapCenterDisposable = observeCameraIdle(googleMap)
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleCameraSettled(it)
            }, {
                ErrorLogger.log(logTag, it)
            })

        // Caches a fresh fix in both the activity and the application when one is returned. The
        // call is asynchronous, so the camera choice below may still see the older lastLocation.
        drawerActivity.locationTracker.requestLastLocation { location: Location? ->
            if (location != null) {
                drawerActivity.lastLocation = location
                drawerActivity.lorroRelApplication?.lastLocation = location
            }
        }

        // Each mode recentres on the address it last confirmed. confirm stores destination-mode
        // choices in selectedPickUp and pick-mode choices in selectedDestination, which is why the
        // checks pair them this way.
        val hasPickup =
            drawerActivity.configStore.selectedPickUp?.hasLocation() ?: false

        if (hasPickup && !isPick) {
            moveCameraTo(drawerActivity.configStore.selectedPickUp?.latLng)
        } else if (drawerActivity.configStore.selectedDestination?.hasLocation() == true && isPick) {
            moveCameraTo(drawerActivity.configStore.selectedDestination?.latLng)
        } else {
            if (drawerActivity.lastLocation != null) {
                moveToCurrentLocation()
            } else {
                // With no location known yet, every location update is observed. Once the map has
                // been moved away from 0,0 the check stops it from recentring again.
                drawerActivity.locationTracker.locationData
                    .observe(
                        viewLifecycleOwner,
                        {
                            // moveToCurrentLocation() does nothing while lastLocation is null. It
                            // is called only while the map target is still unpositioned at 0,0.
                            if (wmap.cameraPosition.target.longitude == 0.0
                                && wmap.cameraPosition.target.latitude == 0.0
                            ) {
                                moveToCurrentLocation()
                            }
                        })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        drawerActivity.setToolbarAlpha(0)
        // Called on every resume. The Balloon preference name and a show count of 1 decide whether
        // the tooltip actually appears.
        showCustomTooltip()

        val hasPickup =
            drawerActivity.configStore.selectedPickUp?.hasLocation() ?: false

        // Same recentring as in onMapReady. Before the map is ready, moveCameraTo does nothing
        // because googleMap is still null.
        if (hasPickup && !isPick) {
            moveCameraTo(drawerActivity.configStore.selectedPickUp?.latLng)
        } else if (drawerActivity.configStore.selectedDestination?.hasLocation() == true && isPick) {
            moveCameraTo(drawerActivity.configStore.selectedDestination?.latLng)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    // ==================== UI Setup Helpers ====================

    private fun setupClickListeners() {

        binding.cardView.setOnClickListener {
            // While the sheet is expanded in search state (confirm hidden), the card collapses the
            // sheet. In every other case it acts as back.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                && binding.layoutWhereGoing.btnConfirm.visibility == View.GONE
            ) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                drawerActivity.onBackPressed()
            }
        }

        // These clicks go to onClick below, which switches on the view id.
        binding.layoutWhereGoing.fSelectedAddress.setOnClickListener(this)

        // Resolves the theme's selectableItemBackground to give the selected-address row a touch
        // ripple. View.setForeground is available on all views only from API 23, hence the version
        // check.
        val outValue = TypedValue()
        drawerActivity.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.layoutWhereGoing.fSelectedAddress.foreground = AppCompatResources.getDrawable(drawerActivity, outValue.resourceId)
        }

        binding.ivTargetLocation.setOnClickListener(this)
        binding.layoutWhereGoing.ivClear.setOnClickListener(this)
        binding.layoutWhereGoing.ivSkip.setOnClickListener(this)
        binding.layoutWhereGoing.etSearchLocation.setOnClickListener(this)
        // Asks the activity for a location refresh so that lastLocation may be set by the time the
        // map is ready.
        drawerActivity.refreshLocation()
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.layoutWhereGoing.root)

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reads the behaviour's current state rather than newState. Both branches only act
                // on collapsed versus any other state.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.layoutWhereGoing.scrollView.setFillViewport(false)

                    if (selectedAddress != null) {
                        // The tag is set to true only when the user taps the selected-address row
                        // to change it. Collapsing after that returns to the selection layout with
                        // a confirm button instead of the search state.
                        if (binding.layoutWhereGoing.fSelectedAddress.tag is Boolean) {
                            if (binding.layoutWhereGoing.fSelectedAddress.tag as Boolean) {
                                showSelectionLayout()
                                showConfirmButton()
                                return
                            }
                        }
                    }

                    // If the sheet collapses while "no results" is shown, the icon is hidden and
                    // the sheet drops back to the plain search state.
                    if (binding.layoutWhereGoing.noResultsView.visibility == View.VISIBLE) {
                        binding.layoutWhereGoing.let {
                            it.noResultsIcon.visibility = View.GONE
                        }
                        showSearchState()
                    }
                } else {
                    if (binding.layoutWhereGoing.noResultsView.visibility == View.VISIBLE) {
                        binding.layoutWhereGoing.noResultsIcon.visibility = View.VISIBLE
                    }
                    binding.layoutWhereGoing.scrollView.setFillViewport(true)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.25 the target
                // button and the card are drawn at 0.75 scale and opacity, so they fade out as the
                // sheet rises.
                val alpha: Float = 1 - slideOffset
                binding.ivTargetLocation.alpha = alpha
                binding.ivTargetLocation.scaleX = alpha
                binding.ivTargetLocation.scaleY = alpha
                binding.cardView.alpha = alpha


                // The skip control animates with the map controls only when a destination is
                // optional, which is the only case where it can be visible.
                if (!preferenceHelper.isDestinationRequired) {
                    binding.layoutWhereGoing.ivSkip.scaleX = alpha
                    binding.layoutWhereGoing.ivSkip.scaleY = alpha
                    binding.layoutWhereGoing.ivSkip.alpha = alpha
                    binding.layoutWhereGoing.tvSkipLabel.scaleX = alpha
                    binding.layoutWhereGoing.tvSkipLabel.scaleY = alpha
                    binding.layoutWhereGoing.tvSkipLabel.alpha = alpha
                }

                // Favourites grow with the sheet only while the search box is empty. Visibility
                // switches only at the exact end offsets of 1 and 0, and only when no selected
                // address is shown.
                if (TextUtils.isEmpty(binding.layoutWhereGoing.etSearchLocation.text)) {
                    binding.layoutWhereGoing.favouritesRecycler.scaleX = slideOffset
                    binding.layoutWhereGoing.favouritesRecycler.scaleY = slideOffset
                    binding.layoutWhereGoing.favouritesRecycler.alpha = slideOffset
                    if (slideOffset == 1f && binding.layoutWhereGoing.fSelectedAddress.visibility == View.GONE) {
                        binding.layoutWhereGoing.favouritesRecycler.visibility = View.VISIBLE
                    } else if (slideOffset == 0f) {
                        binding.layoutWhereGoing.favouritesRecycler.visibility = View.GONE
                    }
                }
                // The empty-state icon follows the same growth, but only when there are no
                // suggestions and no "no results" view.
                if (suggestions.isEmpty() && binding.layoutWhereGoing.noResultsView.visibility == View.GONE) {
                    binding.layoutWhereGoing.emptyStateIcon.scaleX = slideOffset
                    binding.layoutWhereGoing.emptyStateIcon.scaleY = slideOffset
                    binding.layoutWhereGoing.emptyStateIcon.alpha = slideOffset
                    if (slideOffset == 1f && binding.layoutWhereGoing.fSelectedAddress.visibility == View.GONE) {
                        binding.layoutWhereGoing.emptyStateIcon.visibility = View.VISIBLE
                    } else if (slideOffset == 0f) {
                        binding.layoutWhereGoing.emptyStateIcon.visibility = View.GONE
                    }
                }

            }
        })
    }

    // Start collapsed with a peek height of a third of the screen
    private fun setupPeekHeight() {
        // Animates from the current peek height, for example to 800 px on a 2400 px tall screen.
        // The sheet is made hideable because search mode may be swiped away.
        animatePeekHeight(AppUtils.screenHeight / 3)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        bottomSheetBehavior.setHideable(true)
    }

    private fun configureForPickup() {
        // Pick mode reuses the address it confirmed last, which confirm stored in
        // selectedDestination.
        if (drawerActivity.configStore.selectedDestination?.hasLocation() == true) {
            selectedAddress =
                drawerActivity.configStore.selectedDestination?.copy()
        }

        binding.layoutWhereGoing.ivWhereToGo.setImageResource(R.drawable.ic_pick_where_to_go)
        binding.ivIcon.setImageResource(R.drawable.ic_pick_point_fetch)
        binding.layoutWhereGoing.tvTitle.text = getString(R.string.title_map_pickup)
        binding.layoutWhereGoing.skipLayout.visibility = View.GONE
        // Pick mode fills suggestions through onFavouritesUpdated, which applies no empty-state
        // layout.
        drawerActivity.baseViewModel.destinationResults
            .observe(viewLifecycleOwner, { addr -> onFavouritesUpdated(addr) })

        // Goes straight to the selection layout with shimmer placeholders. skipCameraIdle stays
        // false, so the first camera settle geocodes an address into it.
        showSelectionLayout()
        showAddressEditLayout()
    }

    private fun configureForDestination() {
        if (drawerActivity.configStore.selectedPickUp?.hasLocation() == true) {
            // Destination mode shows its previously confirmed address (kept in selectedPickUp)
            // immediately.
            selectedAddress =
                drawerActivity.configStore.selectedPickUp?.copy()
            showSelectionLayout()
            showSelectedAddress(selectedAddress!!)
            // Setting the flag stops the camera move to that address from re-geocoding over it.
            // When launched from the splash screen it is set only if the stored address has a
            // non-empty title.
            skipCameraIdle =
                if (drawerActivity.intent.getBooleanExtra("is_from_splash", false)) {
                    !TextUtils.isEmpty(selectedAddress?.title)
                } else {
                    true
                }
        }

        binding.layoutWhereGoing.ivWhereToGo.setImageResource(R.drawable.ic_dest_where_to_go)
        binding.ivIcon.setImageResource(R.drawable.ic_dest_point_fetch)
        binding.layoutWhereGoing.tvTitle.text = getString(R.string.title_map_destination)
        // The skip control appears only when a destination is optional.
        if (!preferenceHelper.isDestinationRequired) {
            binding.layoutWhereGoing.skipLayout.visibility = View.VISIBLE
        }
        // Destination mode fills suggestions through onRecentsUpdated, which also handles the
        // empty state.
        drawerActivity.baseViewModel.pickupResults
            .observe(viewLifecycleOwner, { addr -> onRecentsUpdated(addr) })
    }

    private fun observeViewModels() {

        drawerActivity.baseViewModel.tripStatus.observe(viewLifecycleOwner, { onTripStatusAll(it)})
    }

    /**
     * Refills the shared list in place and redraws it.
     */
    private fun onRecentsUpdated(addr: ArrayList<AddressItem>) {
        suggestions.clear()
        suggestions.addAll( addr)
        binding.layoutWhereGoing.suggestionsRecycler.adapter?.notifyDataSetChanged()

        // Layout adjustment for empty state
        if (suggestions.isEmpty()) {
            if (binding.layoutWhereGoing.fSelectedAddress.visibility == View.GONE) {
                binding.layoutWhereGoing.emptyStateContainer.visibility = View.VISIBLE
                // The new heights are read in a posted block, after the layout pass that follows
                // the visibility change. For example, container heights of 120 and 200 px plus 32
                // px of spacing give a 352 px peek.
                binding.layoutWhereGoing.emptyStateContainer.post {
                    val newHeight = (
                            binding.layoutWhereGoing.topContainer.height +
                                    binding.layoutWhereGoing.bottomContainer.height +
                                    resources.getDimension(R.dimen._16sdp).toInt()
                            )
                    animatePeekHeight(newHeight)
                }
            }
        }
    }

    /**
     * Shows "no results" only when the search returned nothing and no selected address is
     * displayed. Hiding it is done by the blank-text branch of observeSearchText and by
     * showSelectionLayout.
     */
    private fun onSearchResultsUpdated(addr: ArrayList<AddressItem>) {
        suggestions.clear()
        suggestions.addAll(addr)
        binding.layoutWhereGoing.suggestionsRecycler.adapter?.notifyDataSetChanged()
        // Layout adjustment for no results state
        if (suggestions.isEmpty() && binding.layoutWhereGoing.fSelectedAddress.visibility == View.GONE) {
            binding.layoutWhereGoing.noResultsView.visibility = View.VISIBLE
            binding.layoutWhereGoing.noResultsIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Refills and redraws the list without any layout change for the empty case.
     */
    private fun onFavouritesUpdated(addr: ArrayList<AddressItem>) {
        suggestions.clear()
        suggestions.addAll(addr)
        binding.layoutWhereGoing.suggestionsRecycler.adapter?.notifyDataSetChanged()
    }

    private fun onTripStatusAll(response: TripResponse) {
        // Successful responses need no action here. On failure the view model handles the code
        // first.
        if (!response.isSuccess) {
            drawerActivity.baseViewModel.handleErrorCode(response.errorCode)
            // These two codes end in onAuthFailure and stop there. Any other failure calls
            // onAuthSuccess when the user is not approved.
            if (response.errorCode == "899" || response.errorCode == "348") {
                drawerActivity.onAuthFailure()
                return
            }

            if(!preferenceHelper.isApproved){
                drawerActivity.onAuthSuccess()
            }

        }
    }
    // ==================== Search / Map Logic ====================

    private fun setupSearch() {

        // A failing single search is logged and replaced by an empty stream, so one error does not
        // end the outer text stream. The subscribeOn closest to the source takes effect, so the
        // text watcher and its view work stay on the main thread. Results are delivered on the
        // main thread for onSearchResultsUpdated.
        searchDisposables.add(
            observeSearchText()
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap { search ->
                    drawerActivity.baseViewModel.searchPlaces(search, isPick)
                        .doOnError { ErrorLogger.log(logTag, it) }
                        .onErrorResumeNext(Observable.empty<ArrayList<AddressItem>>())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSearchResultsUpdated(it) }, { ErrorLogger.log(logTag ,it) }))

        // A tapped suggestion is copied into selectedAddress and confirmed at once. The second
        // callback opens the save-favourite screen for that address, and its result comes back
        // through onActivityResult.
        binding.layoutWhereGoing.suggestionsRecycler.adapter =
            FavouriteLocationAdapter(
                suggestions,
                0,
                { addressItem: AddressItem ->
                    selectedAddress = addressItem.copy()
                    confirm(false)
                },
                { address: AddressItem ->
                    val intent = Intent(requireContext(), SaveFavouriteLocationActivity::class.java)
                    intent.putExtra("address", address)
                    startActivityForResult(intent, RESULT_CODE, null)
                    requireActivity().overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                })

        // Dividers & decorations
        binding.layoutWhereGoing.suggestionsRecycler.addItemDecoration(
            DividerItemDecoration(
                context, RecyclerView.VERTICAL
            )
        )

        binding.layoutWhereGoing.favouritesRecycler.addItemDecoration(
            EdgeSpacingDecoration(requireContext(), R.dimen._1sdp, R.dimen._10sdp)
        )

        // Changes to places only trigger a redraw here. The favourites adapter itself is built
        // over the placesx list below.
        drawerActivity.baseViewModel.places.observe(viewLifecycleOwner, {
            binding.layoutWhereGoing.favouritesRecycler.adapter?.notifyDataSetChanged()

        })

        // Favorites list
        val placeList = drawerActivity.baseViewModel.placesx

        // The first callback ignores its arguments. Rows are dispatched by addressType, and any
        // type not listed below does nothing.
        binding.layoutWhereGoing.favouritesRecycler.adapter = FavouriteAddressAdapter2(
            placeList,
            true,
            { _, _ -> },
            { favouriteLocation: FavouriteAddress ->
                when (favouriteLocation.addressType) {
                    "add" -> {
                        val intent = Intent(requireContext(), FavouriteLocationsActivity::class.java)
                        intent.putExtra("is_pick", isPick)
                        startActivityForResult(intent, RESULT_CODE, null)
                        requireActivity().overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                    }

                    "home" -> {
                        // A home or work entry without coordinates opens the favourite search
                        // instead, with type 1 for home and 2 for work. With coordinates it is
                        // converted and confirmed at once.
                        if (!favouriteLocation.hasCoordinates()) {
                            openFavouriteSearch(1)
                        } else {
                            selectedAddress =
                                AppUtils.toAddressModel(
                                    favouriteLocation
                                )
                            confirm(false)
                        }
                    }

                    "work" -> {
                        if (!favouriteLocation.hasCoordinates()) {
                            openFavouriteSearch(2)
                        } else {
                            selectedAddress =
                                AppUtils.toAddressModel(
                                    favouriteLocation
                                )
                            confirm(false)
                        }
                    }

                    "other" -> {
                        // "other" entries are always confirmed without checking for coordinates.
                        selectedAddress = AppUtils.toAddressModel(favouriteLocation)
                        confirm(false)
                    }
                }
            })
    }

    private fun observeSearchText(): Observable<String> {
        // skipInitialValue drops the text that is current at subscription time. The map step runs
        // view changes on every edit, before the debounce, so the UI reacts at once while the
        // search waits.
        return TextViewChangesFactory.observeText(
            binding.layoutWhereGoing.etSearchLocation
        ).skipInitialValue().map { query ->
            if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
                binding.layoutWhereGoing.ivClear.visibility = View.VISIBLE
                binding.layoutWhereGoing.skipLayout.visibility = View.GONE
                // The editor action listener is attached only while there is text, and the blank
                // branch below removes it.
                binding.layoutWhereGoing.etSearchLocation.setOnEditorActionListener(this)
                binding.layoutWhereGoing.favouritesRecycler.visibility = View.GONE
                binding.layoutWhereGoing.emptyStateContainer.visibility = View.GONE
                binding.layoutWhereGoing.emptyStateIcon.visibility = View.GONE
                // The untrimmed text is passed on, so " ab" has length 3 and still passes the
                // filter below.
                query.toString()
            } else {
                binding.layoutWhereGoing.ivClear.visibility = View.GONE
                if (!isPick && !preferenceHelper.isDestinationRequired) {
                    binding.layoutWhereGoing.skipLayout.visibility = View.VISIBLE
                }
                suggestions.clear()
                // With blank text, the list shows the view model's current results for this mode
                // again.
                suggestions.addAll(drawerActivity.baseViewModel.getCurrentResults(isPick))
                binding.layoutWhereGoing.suggestionsRecycler.adapter?.notifyDataSetChanged()
                // Layout adjustment for empty state
                if (suggestions.isEmpty() && binding.layoutWhereGoing.fSelectedAddress.visibility == View.GONE) {
                    binding.layoutWhereGoing.emptyStateContainer.visibility = View.VISIBLE
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        binding.layoutWhereGoing.emptyStateIcon.visibility = View.VISIBLE
                    }
                }
                binding.layoutWhereGoing.etSearchLocation.setOnEditorActionListener(null)
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.layoutWhereGoing.favouritesRecycler.visibility = View.VISIBLE
                }
                binding.layoutWhereGoing.noResultsView.visibility = View.GONE
                ""
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
            .debounce(
                preferenceHelper.autocompleteDelay, TimeUnit.MILLISECONDS
            )
            .filter { query -> query.length > 2 }
    }

    // ==================== Camera / Map Logic ====================

    private fun observeCameraIdle(map: GoogleMap?): Observable<LatLng> {
        // The idle listener is registered when the stream is subscribed.
        return Observable.create { emitter ->
            map?.setOnCameraIdleListener {
                // The target is emitted only when the flag is off and the camera is not still at
                // the unset 0,0 position.
                if (!skipCameraIdle && (map.cameraPosition.target.latitude != 0.0 || map.cameraPosition.target.longitude != 0.0)) {
                    emitter.onNext(map.cameraPosition.target)
                }

                // Reset after every idle event, so the flag suppresses exactly one settle.
                skipCameraIdle = false
            }
        }
    }

    /**
     * The flag is checked again because the 500 ms debounce gives time for a programmatic move to
     * set it after the target was emitted.
     */
    private fun handleCameraSettled(target: LatLng) {
        // Without network nothing is geocoded, and the displayed address stays as it was.
        if (!isAdded || !drawerActivity.isNetworkAvailable) return

        if (!skipCameraIdle) {
            // Clear pending reverse-geocode requests when map moves
            geocodeDisposables.clear()

            if (selectedAddress != null) {
                showSelectionLayout()
                // Switches an existing selection to the loading placeholders while the new target
                // is resolved.
                showAddressEditLayout()
            }

            // Total latency is the 500 ms debounce, the geocode and this 1 s delay. A newer settle
            // clears the request while it waits.
            geocodeDisposables.add(
                reverseGeocode(target)
                    .delay(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->

                            when (result) {

                                is Result.Success -> {
                                    // Result fields are reduced to a formatted address line and
                                    // coordinates, tagged with location type 5. That is also the
                                    // default confirm uses when the type is absent.
                                    showSelectedAddress(
                                        AddressItem(
                                            AppUtils.formatAddress(result.value),
                                            location = Location2(
                                                result.value.latitude,
                                                result.value.longitude
                                            ),
                                            locationType = 5,
                                        )
                                    )
                                }

                                // With no address found, the loading placeholders stay and confirm
                                // remains disabled.
                                Result.Empty -> {
                                    // No address found
                                }

                            }

                            // hideLoading is called on success, on empty and on error.
                            drawerActivity.baseViewModel.hideLoading()
                        },
                        { throwable: Throwable? ->
                            ErrorLogger.log(logTag ,throwable)
                            drawerActivity.baseViewModel.hideLoading()
                        })
            )
        }
        skipCameraIdle = false
    }

    // Reverse-geocodes the map target into an address
    private fun reverseGeocode(target: LatLng): Observable<Result<Address>> {
        // The geocoder is created on the application context, through getOrCreate, rather than on
        // this fragment.
        val geocoder = LocationGeocoder.getOrCreate(drawerActivity.application)
        return geocoder.observeAddress(target)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is handled. Returning false lets the TextView continue its default
        // handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        drawerActivity.toggleKeyboard()
        binding.layoutWhereGoing.etSearchLocation.clearFocus()
        return false
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v?.id == R.id.etSearchLocation) {

            // Focus on the search field always expands the sheet so results have room.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.etSearchLocation -> bottomSheetBehavior
                .setState(BottomSheetBehavior.STATE_EXPANDED)

            R.id.ivTargetLocation -> {
                // With a known location, a fresh last location is requested and the map recentres
                // on it. Without one, only a refresh is requested and the camera does not move
                // now.
                if (drawerActivity.lastLocation != null) {
                    drawerActivity.locationTracker.requestLastLocation { location: Location? -> onTargetLocationResult(location) }
                    return
                }
                drawerActivity.refreshLocation()
            }

            R.id.ivSkip -> {
                confirm(true)
            }

            R.id.ivClear -> {
                resetSearchLayout()
            }

            R.id.fSelectedAddress -> {
                // Marks the row as being edited. onStateChanged reads this tag when the sheet
                // collapses.
                binding.layoutWhereGoing.fSelectedAddress.tag = true
                resetSearchLayout()
            }
        }
    }

    private fun onTargetLocationResult(location: Location?) {
        // A null location is ignored. Otherwise it is cached, and the camera and marker are moved.
        location?.let {
            drawerActivity.lastLocation = it
            drawerActivity.lorroRelApplication?.lastLocation = it
            moveToCurrentLocation()
            if (AppUtils.isSameLocation(drawerActivity.lastLocation!!, it)) {
                showSelectionLayout()
                // Shows the current selection again after the recentre.
                selectedAddress?.let { addr -> showSelectedAddress(addr) }
            }
        }
    }

    private fun confirm(isSkip: Boolean) {
        drawerActivity.hideKeyboard()
        val bundle = Bundle()
        val event: String
        // Pick mode writes into selectedDestination, and destination mode writes into
        // selectedPickUp below.
        if (isPick) {
            event = "add_pickup"
            drawerActivity.configStore.selectedDestination = selectedAddress?.copy()
            // The title equals the "my location" string only when showSelectedAddress found the
            // pick within 20 m of the device, so that case is logged as current_location.
            if (binding.layoutWhereGoing.tvAddressTitle.text
                    .toString() == getString(R.string.text_my_location)
            ) {
                bundle.putString("origin", "My current location")
                bundle.putString(
                    "address_source",
                    "current_location"
                )
            } else {
                bundle.putString(
                    "address_source",
                    PaymentAndListNames.getAddressListName(
                        selectedAddress?.locationType ?: 5
                    )
                )

                bundle.putString(
                    "origin",
                    selectedAddress?.shortAddress
                )
            }
            openCreateTrip()
        } else {
            drawerActivity.orderState.hasSkippedDestinationSelection = isSkip
            // A skip records "No Destination" and leaves selectedPickUp untouched.
            if (isSkip) {
                event = "skip_destination"
                bundle.putString("address_source", "No Destination")
            } else {
                event = "add_destination"
                drawerActivity.configStore.selectedPickUp = selectedAddress?.copy()
                bundle.putString(
                    "address_source",
                    PaymentAndListNames.getAddressListName(
                        selectedAddress?.locationType ?: 5
                    )
                )

                bundle.putString("destination", selectedAddress?.shortAddress)
            }
            drawerActivity.finishAddressSelection()
        }

        // The event is logged for every path. Nothing is logged when firebaseAnalytics is null.
        drawerActivity.firebaseAnalytics?.logEvent(event, bundle)
    }

    private fun openCreateTrip() {
        // Forwards the vehicle type and the activity intent's data and action. A negative request
        // code behaves as a plain start that returns no result.
        val activity: Activity = drawerActivity
        val intent = Intent(activity, CreateTripActivity::class.java)
        intent.putExtra("vehicle_type_id", drawerActivity.vehicleTypeId)
        intent.data = activity.intent.data
        intent.action = activity.intent.action
        activity.startActivityForResult(intent, -1, null)
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun openFavouriteSearch(type: Int) {
        // The type is 1 for home and 2 for work, as passed by the favourites callback. The result
        // returns through RESULT_CODE.
        val intent = Intent(requireContext(), FavouriteSearchActivity::class.java)
        intent.putExtra("type", type)
        startActivityForResult(intent, RESULT_CODE, null)
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    // ==================== UI State Transitions ====================

    private fun showConfirmButton() {
        binding.progressIndicator.visibility = View.GONE
        binding.layoutWhereGoing.progressBar.visibility = View.GONE
        binding.layoutWhereGoing.btnConfirm.alpha = 1f
        binding.layoutWhereGoing.btnConfirm.isEnabled = true
        binding.layoutWhereGoing.favouritesRecycler.visibility = View.GONE
        binding.layoutWhereGoing.btnConfirm.text = getString(
            if (isPick) R.string.btn_confirm_pickup else R.string.btn_confirm_destination
        )
        binding.layoutWhereGoing.loadingAnimation.visibility = View.GONE
        // The selected-address row is kept hidden while the suggestions list is visible.
        if (binding.layoutWhereGoing.suggestionsRecycler.visibility != View.VISIBLE) {
            binding.layoutWhereGoing.fSelectedAddress.visibility = View.VISIBLE
        }
        binding.tvStatus.visibility = View.VISIBLE
        val set = ConstraintSet()
        set.clone(binding.layoutWhereGoing.constraintRoot)
        set.connect(binding.layoutWhereGoing.btnConfirm.id, ConstraintSet.TOP, binding.layoutWhereGoing.fSelectedAddress.id, ConstraintSet.BOTTOM)
        set.applyTo(binding.layoutWhereGoing.constraintRoot)

    }

    /**
     * Acts only from the search state, when confirm is hidden, so repeated calls do nothing. The
     * sheet becomes non-hideable, search views are hidden, and favourites are scaled to zero so
     * onSlide can grow them back later.
     */
    private fun showSelectionLayout() {
        if (binding.layoutWhereGoing.btnConfirm.visibility == View.GONE) {
            bottomSheetBehavior.setHideable(false)
            binding.layoutWhereGoing.suggestionsRecycler.visibility = View.GONE
            binding.layoutWhereGoing.emptyStateIcon.visibility = View.GONE
            binding.layoutWhereGoing.emptyStateContainer.visibility = View.GONE
            binding.layoutWhereGoing.noResultsView.visibility = View.GONE
            binding.layoutWhereGoing.searchContainer.visibility = View.GONE
            binding.layoutWhereGoing.favouritesRecycler.visibility = View.GONE
            binding.layoutWhereGoing.skipLayout.visibility = View.GONE
            binding.layoutWhereGoing.btnConfirm.visibility = View.VISIBLE
            binding.layoutWhereGoing.loadingAnimation.visibility = View.VISIBLE
            binding.layoutWhereGoing.fSelectedAddress.visibility = View.GONE
            binding.layoutWhereGoing.favouritesRecycler.scaleX = 0f
            binding.layoutWhereGoing.favouritesRecycler.scaleY = 0f
            binding.layoutWhereGoing.favouritesRecycler.alpha = 0f
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.layoutWhereGoing.constraintRoot)
            constraintSet.connect(binding.layoutWhereGoing.btnConfirm.id, ConstraintSet.TOP, binding.layoutWhereGoing.loadingAnimation.id, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.layoutWhereGoing.constraintRoot)
            binding.layoutWhereGoing.etSearchLocation.visibility = View.GONE
            binding.layoutWhereGoing.ivClear.visibility = View.GONE
            binding.layoutWhereGoing.sheetLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The height read here comes from the last layout pass, before the visibility and
            // WRAP_CONTENT changes above are measured.
            animatePeekHeight(binding.layoutWhereGoing.sheetLayout.height)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Used when the sheet collapses with "no results" shown. It restores a collapsed, hideable,
     * full-height search sheet with a one-third peek and clears the query.
     */
    private fun showSearchState() {
        // Set the initial state of the views
        binding.layoutWhereGoing.btnConfirm.visibility = View.GONE
        binding.layoutWhereGoing.progressBar.visibility = View.GONE
        binding.layoutWhereGoing.loadingAnimation.visibility = View.GONE
        binding.layoutWhereGoing.fSelectedAddress.visibility = View.GONE
        binding.layoutWhereGoing.suggestionsRecycler.visibility = View.VISIBLE
        binding.layoutWhereGoing.searchContainer.visibility = View.VISIBLE
        binding.layoutWhereGoing.etSearchLocation.visibility = View.VISIBLE
        binding.layoutWhereGoing.etSearchLocation.setText("")
        binding.cardView.alpha = 0f
        animatePeekHeight(AppUtils.screenHeight / 3)
        bottomSheetBehavior.setHideable(true)
        binding.layoutWhereGoing.sheetLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        binding.layoutWhereGoing.scrollView.smoothScrollTo(0, 0)
        binding.layoutWhereGoing.favouritesRecycler.visibility = View.GONE
        binding.layoutWhereGoing.scrollView.setFillViewport(true)
        // When the list is empty with no "no results" view, the empty-state icon is shown at full
        // size and the viewport is no longer filled.
        if (suggestions.isEmpty() && binding.layoutWhereGoing.noResultsView.visibility == View.GONE) {
            binding.layoutWhereGoing.emptyStateIcon.visibility = View.VISIBLE
            binding.layoutWhereGoing.emptyStateContainer.visibility = View.VISIBLE
            binding.layoutWhereGoing.emptyStateIcon.scaleX = 1f
            binding.layoutWhereGoing.emptyStateIcon.scaleY = 1f
            binding.layoutWhereGoing.emptyStateIcon.alpha = 1f
            binding.layoutWhereGoing.scrollView.setFillViewport(false)
        }
    }

    /**
     * Used by the clear button, by tapping the selected-address row, and by a successful return
     * from the favourites screens. It shows search with favourites at full size, then expands the
     * sheet.
     */
    private fun resetSearchLayout() {
        // Reset views to their initial state
        binding.layoutWhereGoing.btnConfirm.visibility = View.GONE
        binding.layoutWhereGoing.progressBar.visibility = View.GONE
        binding.layoutWhereGoing.loadingAnimation.visibility = View.GONE
        binding.layoutWhereGoing.fSelectedAddress.visibility = View.GONE
        binding.layoutWhereGoing.suggestionsRecycler.visibility = View.VISIBLE
        if (suggestions.isEmpty() && binding.layoutWhereGoing.noResultsView.visibility == View.GONE) {
            binding.layoutWhereGoing.emptyStateIcon.visibility = View.VISIBLE
            binding.layoutWhereGoing.emptyStateContainer.visibility = View.VISIBLE
            binding.layoutWhereGoing.emptyStateIcon.scaleX = 1f
            binding.layoutWhereGoing.emptyStateIcon.scaleY = 1f
            binding.layoutWhereGoing.emptyStateIcon.alpha = 1f
        }
        binding.layoutWhereGoing.scrollView.setFillViewport(true)
        binding.layoutWhereGoing.searchContainer.visibility = View.VISIBLE
        binding.layoutWhereGoing.favouritesRecycler.visibility = View.VISIBLE
        binding.layoutWhereGoing.etSearchLocation.visibility = View.VISIBLE
        binding.layoutWhereGoing.etSearchLocation.setText("")
        binding.layoutWhereGoing.favouritesRecycler.scaleX = 1f
        binding.layoutWhereGoing.favouritesRecycler.scaleY = 1f
        binding.layoutWhereGoing.favouritesRecycler.alpha = 1f
        binding.cardView.alpha = 0f
        if (!isPick) {
            if (TextUtils.isEmpty(binding.layoutWhereGoing.etSearchLocation.text.toString().trim()) && !preferenceHelper.isDestinationRequired) {
                // The skip control is made visible but scaled to zero. onSlide sets it to 1 -
                // offset, so it stays invisible while the sheet is expanded and grows as the sheet
                // collapses.
                binding.layoutWhereGoing.skipLayout.visibility = View.VISIBLE
                binding.layoutWhereGoing.ivSkip.scaleX = 0f
                binding.layoutWhereGoing.ivSkip.scaleY = 0f
                binding.layoutWhereGoing.ivSkip.alpha = 0f
                binding.layoutWhereGoing.tvSkipLabel.scaleX = 0f
                binding.layoutWhereGoing.tvSkipLabel.scaleY = 0f
                binding.layoutWhereGoing.tvSkipLabel.alpha = 0f
            }
        } else {
            binding.layoutWhereGoing.skipLayout.visibility = View.GONE
        }

        // Restore the peek height to a third of the screen
        animatePeekHeight(AppUtils.screenHeight / 3)

        // Let the sheet fill the parent again
        binding.layoutWhereGoing.sheetLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        // Expand the search layout
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior.setHideable(true)
    }

    /**
     * Animates from the current peek to endValue over 500 ms and applies each frame to the
     * behaviour. For example, from 300 to 800 it passes 550 at the halfway point under the default
     * easing.
     */
    private fun animatePeekHeight(endValue: Int) {
        ValueAnimator.ofInt(bottomSheetBehavior.getPeekHeight(), endValue).apply {
            duration = 500
            start()
            addUpdateListener { animation ->
                bottomSheetBehavior.setPeekHeight(animation.animatedValue as Int)
            }
        }
    }

    /**
     * Public hook for back handling. It consumes back only to collapse an expanded search sheet,
     * and a false result leaves back handling to the caller.
     */
    fun handleBackPress(): Boolean {
        // Check if the bottom sheet is expanded
        return if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // Check if the confirm button is hidden
            if (binding.layoutWhereGoing.btnConfirm.visibility == View.GONE) {
                // Collapse the bottom sheet
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                // Scroll to the top of the scroll view
                binding.layoutWhereGoing.scrollView.smoothScrollTo(0, 0)
                // Set the alpha of the card view to full opacity
                binding.cardView.alpha = 1f
                // Reset the scale and alpha of the target-location button
                binding.ivTargetLocation.apply {
                    scaleY = 1f
                    scaleX = 1f
                    alpha = 1f
                }
                true // Back press handled
            } else {
                false // Back press not handled
            }
        } else {
            false // Back press not handled if not expanded
        }
    }

    private fun setupToolbar() {
        // Resets the activity's screen and clears the title on the transparent toolbar.
        drawerActivity.resetScreen()
        drawerActivity.setToolbarAlpha(0)
        drawerActivity.title = ""
    }

    /**
     * Loading placeholder while an address is resolved. Confirm is disabled at half opacity with
     * no text, the shimmer runs, titles are cleared, and confirm is anchored below the shimmer.
     */
    private fun showAddressEditLayout() {
        // Set the loading state of the views
        binding.progressIndicator.visibility = View.VISIBLE
        binding.layoutWhereGoing.progressBar.visibility = View.VISIBLE
        binding.layoutWhereGoing.btnConfirm.alpha = 0.5f
        binding.layoutWhereGoing.btnConfirm.isEnabled = false
        binding.layoutWhereGoing.btnConfirm.text = ""
        binding.layoutWhereGoing.loadingAnimation.visibility = View.VISIBLE
        binding.layoutWhereGoing.fSelectedAddress.visibility = View.GONE
        binding.layoutWhereGoing.loadingAnimation.startShimmer()
        binding.tvStatus.visibility = View.GONE
        binding.layoutWhereGoing.tvAddressTitle.text = ""
        binding.layoutWhereGoing.tvAddressSubtitle.text = ""
        val set = ConstraintSet()
        set.clone(binding.layoutWhereGoing.constraintRoot)
        set.connect(binding.layoutWhereGoing.btnConfirm.id, ConstraintSet.TOP, binding.layoutWhereGoing.loadingAnimation.id, ConstraintSet.BOTTOM)
        set.applyTo(binding.layoutWhereGoing.constraintRoot)
    }

    /**
     * fullAddress must not be null. It is split at the first comma only, so "A, B, C" gives the
     * title "A" and the subtitle "B, C", and text without a comma uses the same text for both.
     */
    private fun showSelectedAddress(address: AddressItem) {
        binding.tvStatus.text = address.fullAddress
        val addressParts =
            address.fullAddress!!.split(",", limit = 2).toTypedArray()
        binding.layoutWhereGoing.tvAddressSubtitle.visibility =
            View.VISIBLE

        binding.layoutWhereGoing.tvAddressTitle.text =
            addressParts[0]
        binding.layoutWhereGoing.tvAddressSubtitle.text =
            (if (addressParts.size > 1) addressParts[1] else addressParts[0]).trim()

        // In pick mode with a known device location, an address less than 20 m away is shown as
        // "my location". A missing latLng is measured as 0,0.
        if (isPick && drawerActivity.lastLocation != null) {
            val locationEnd = Location("fetch")
            locationEnd.latitude = address.latLng?.latitude ?: 0.0
            locationEnd.longitude = address.latLng?.longitude ?: 0.0
            val distance = locationEnd.distanceTo(drawerActivity.lastLocation!!).toDouble()
            if (distance < 20) {
                binding.layoutWhereGoing.tvAddressTitle
                    .text = getString(R.string.text_my_location)
                binding.layoutWhereGoing.tvAddressSubtitle.visibility = View.GONE
            }

            // Pick mode also wraps the sheet to its content and expands it.
            binding.layoutWhereGoing.sheetLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            animatePeekHeight(binding.layoutWhereGoing.sheetLayout.height)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        showConfirmButton()
        // The displayed address becomes the selection that confirm will store.
        selectedAddress = address
    }

    private fun showCustomTooltip() {
        // Create and configure the Balloon instance
        val balloon = Balloon.Builder(drawerActivity).apply {
            setLayout(R.layout.layout_custom_tooltip)
            setArrowOrientation(ArrowOrientation.BOTTOM)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setElevation(8)
            setArrowPosition(0.1f)
            setArrowElevation(8)
            setCornerRadius(8f)
            setBackgroundColor(ContextCompat.getColor(drawerActivity, R.color.white))
            setMarginLeft(16)
            setMarginRight(16)
            setArrowColor(ContextCompat.getColor(drawerActivity, R.color.white))
            setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            setLifecycleOwner(drawerActivity)
            setPreferenceName("Tooltip") // Save preference as "Tooltip"
            setShowCounts(1)
            setOnBalloonDismissListener {
                // After the tooltip is dismissed, show the "Skip Destination" tooltip.
                showSkipDestinationTooltip()
            }
        }.build()

        balloon.dismissWithDelay(10_000L)

        // Set the close text click listener
        balloon.getContentView().findViewById<TextView>(R.id.tvClose)
            .setOnClickListener {
                balloon.dismiss()
            }

        balloon.setOnBalloonDismissListener {
            showSkipDestinationTooltip()
        }


        // Show the tooltip from the anchor view
        balloon.showAlignTop(binding.layoutWhereGoing.etSearchLocation)
    }

    // Call this after the first tooltip is dismissed
    private fun showSkipDestinationTooltip() {
        // Shown only when a destination is optional, since only then is the skip control visible.
        // It is anchored above ivSkip and tied to this fragment's lifecycle.
        if (!preferenceHelper.isDestinationRequired) {
            val skipBalloon = Balloon.Builder(drawerActivity).apply {
                setLayout(R.layout.layout_skip_dest_tooltip)
                setArrowOrientation(ArrowOrientation.BOTTOM)
                setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                setElevation(8)
                setArrowPosition(0.8f)
                setArrowElevation(8)
                setCornerRadius(8f)
                setBackgroundColor(ContextCompat.getColor(drawerActivity, R.color.white))
                setMarginLeft(8)
                setMarginRight(8)
                setMarginBottom(16)
                setArrowColor(ContextCompat.getColor(drawerActivity, R.color.white))
                setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                setLifecycleOwner(this@WhereToGoFragment)
                setPreferenceName("Skip_Dest_Tooltip")
                setShowCounts(1)
            }.build()
            skipBalloon.dismissWithDelay(10_000L)

            skipBalloon.getContentView().findViewById<TextView>(R.id.tvClose)
                .setOnClickListener {
                    skipBalloon.dismiss()
                }
            skipBalloon.showAlignTop(binding.layoutWhereGoing.ivSkip)
        }
    }

    /**
     * Does nothing unless both lastLocation and the map are available. It writes the position into
     * configStore as the changed, pickup and current LatLng, jumps the camera to zoom 17, and
     * creates or moves the centred marker. The jump triggers a camera-idle event that is geocoded
     * unless skipCameraIdle is set.
     */
    private fun moveToCurrentLocation() {
        drawerActivity.lastLocation?.let { lastLocation ->

            googleMap?.let { map ->

                // Convert Location → LatLng
                val latLng = LatLng(
                    lastLocation.latitude,
                    lastLocation.longitude
                )

                // Save selected location to config
                drawerActivity.configStore.onLatLngChanged(latLng)

                drawerActivity.configStore.pickUpLatLng =
                    latLng

                drawerActivity.configStore.currentLatLng =
                    latLng

                // Create camera position
                val cameraPosition = CameraPosition.Builder()
                    .target(latLng)
                    .zoom(17f)
                    .build()

                // Move camera
                map.moveCamera(
                    CameraUpdateFactory
                        .newCameraPosition(cameraPosition)
                )

                // Marker handling
                if (currentMarker == null) {

                    currentMarker = map.addMarker(
                        MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(LatLng(lastLocation.latitude, lastLocation.longitude))
                            .icon(
                                drawerActivity.pickUpMarkerIcon
                            )
                    )

                } else {

                    currentMarker?.position = latLng

                }
            }
        }

    }
    /**
     * Jumps without animation to zoom 17 on the given point. A null point or a map that is not
     * ready is ignored, and neither configStore nor the marker changes.
     */
    private fun moveCameraTo(latLng: LatLng?) {
        latLng?.let { target ->

            googleMap?.let { map ->

                // Create camera position
                val cameraPosition = CameraPosition.Builder()
                    .target(target)
                    .zoom(17f)
                    .build()

                map.moveCamera(
                    CameraUpdateFactory
                        .newCameraPosition(cameraPosition)
                )
            }
        }

    }

    companion object {
        /**
         * Request code shared by the three activities started for a result here. onActivityResult
         * handles all of them the same way.
         */
        private const val RESULT_CODE: Int = 18880
    }
}
