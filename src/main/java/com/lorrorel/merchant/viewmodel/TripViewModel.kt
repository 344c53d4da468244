/*
 * Drives a trip screen: it cancels the current trip, polls the trip status, loads trip details and
 * searches places. The status poll lives in tripDisposables and the cancel call in disposables3,
 * and both are disposed in onCleared; the other calls go into the base disposables. Results reach
 * the UI through LiveData holders, each with a read-only alias for observers. A successful cancel
 * records the trip id, resets the status code and restarts polling. The poll stops itself once a
 * status response reports a failure or an ended trip. Place search merges geocoder features with
 * loaded place results that match the typed text.
 */
package com.lorrorel.merchant.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.FeaturesItem
import com.lorrorel.merchant.model.GeoCodeAutoCompleteResponse
import com.lorrorel.merchant.model.Geometry
import com.lorrorel.merchant.model.Location2
import com.lorrorel.merchant.model.SnackMsg
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.response.GeocodeEarthAutocompleteResponse
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.PeliasResponse
import com.lorrorel.merchant.response.ScheduleTripResponse
import com.lorrorel.merchant.response.TripHistoryDetailResponse
import com.lorrorel.merchant.response.TripResponse
import com.lorrorel.merchant.data.utils.ConsumableValue
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.network.ApiClient

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit

class TripViewModel(application: Application) : BaseViewModel<Any>(application) {
    private val tripInfoHolder = MutableLiveData<ScheduleTripResponse>()
    /**
     * Holds only the cancel request, so clearStatusRequests never cancels a pending cancel.
     */
    private val disposables3: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only the status poll. loadTripStatus clears it before adding, so calls to
     * loadTripStatus never leave more than one poll running.
     */
    private val tripDisposables = CompositeDisposable()

    private val tripStatusHolder = MutableLiveData<TripResponse>()
    private val tripDetailsHolder = MutableLiveData<TripHistoryDetailResponse>()
    private val statusCodeHolder = MutableLiveData<Int>()
    /**
     * Each cancel outcome, success or failure, arrives wrapped in a new ConsumableValue.
     */
    private val cancelResultHolder = MutableLiveData<ConsumableValue<IntentionResponse>>()

    private val cancelResultLive: LiveData<ConsumableValue<IntentionResponse>> =
        cancelResultHolder
    private val tripStatusLive: LiveData<TripResponse> = tripStatusHolder
    private val tripDetailsLive: LiveData<TripHistoryDetailResponse> = tripDetailsHolder
    private val statusCodeLive: LiveData<Int> = statusCodeHolder

    private val warningHolder = MutableLiveData<ConsumableValue<SnackMsg>>()
    private val pickupResultsHolder = MutableLiveData<ArrayList<AddressItem>>()
    /**
     * Exposed as MutableLiveData through pickupResults, so callers outside the class can set it as
     * well.
     */
    private val pickupResultsLive: MutableLiveData<ArrayList<AddressItem>> = pickupResultsHolder
    private val destinationResultsHolder = MutableLiveData<ArrayList<AddressItem>>()
    private val destinationResultsLive: MutableLiveData<ArrayList<AddressItem>> =
        destinationResultsHolder
    private val placesHolder = MutableLiveData<ArrayList<FavouriteAddress>>()
    private val placesLive: LiveData<ArrayList<FavouriteAddress>> = placesHolder
    /**
     * A list owned by this class and reused across loads. onPlacesLoaded clears and refills it,
     * and both placesLive and placesx hand out this same instance.
     */
    private val placeList = ArrayList<FavouriteAddress>()
    /**
     * Ids of trips cancelled successfully in this instance. getCancelledTripIds returns the set
     * itself, not a copy.
     */
    private val cancelledTripIds = HashSet<String>()

    /**
     * Favourites start loading as soon as the view model is created, with pickup set to false.
     */
    init {
        loadPlaces(false)
    }

    fun getCancelledTripIds(): HashSet<String> {
        return cancelledTripIds
    }

    fun showWarning2(message: String) {
        showWarning(message)
    }

    @SuppressLint("CheckResult")
    fun cancelTrip(cancelReason: String?, location: Location?) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        // The trip id comes from the last status response, so it is null if no poll has delivered
        // one yet.
        params["trip_id"] = tripStatusLive.value?.trip?.id
        params["cancel_reason"] = cancelReason
        params["latitude"] = location?.latitude
        params["longitude"] = location?.longitude
        disposables3.add(
            apiClient
                .cancelTrip(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ u: IntentionResponse ->
                    onCancelResponse(this, u)
                }) { e: Throwable ->
                    onCancelError(this, e)
                }
        )
    }

    /**
     * Clearing first drops any running poll before the new one is added, so calling this
     * repeatedly does not stack polls.
     */
    fun loadTripStatus(reason: String? = null) {
        tripDisposables.clear()
        val disposable = fetchTripStatus(reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ g: TripResponse ->
                onTripStatusResponse(this, g)
            }) { e: Throwable -> onTripStatusError(this, e) }

        tripDisposables.add(disposable)
    }

    fun searchPlaces(text: String, pickup: Boolean): Observable<ArrayList<AddressItem>> {
        // Empty text answers at once with an empty list and sends no request.
        if (TextUtils.isEmpty(text)) {
            return Observable.just(
                ArrayList()
            )
        }
        val parse = Uri.parse(text)
        val utils = AppUtils
        val addressObservable: Observable<ArrayList<FeaturesItem>>
        // Text that parses as a location goes to a reverse lookup, where size 1 asks for a single
        // feature. Other text is first turned into an address name by getLocationObservable and
        // then sent to searchAddresses.
        if (utils.parseLocation(parse) != null) {
            val location = utils.parseLocation(parse)
            val map = HashMap<String, String?>()
            map["point.lat"] = location?.latitude.toString()
            map["point.lon"] = location?.longitude.toString()
            map["size"] = "1"
            addressObservable = apiClient.searchPlaces(map)
                .retryWhen { errors -> wrapRetryOnError(errors) }
                .subscribeOn(Schedulers.io())
                .map { m: PeliasResponse -> extractFeatures(m) }
        } else {
            addressObservable = utils.getLocationObservable(parse, text)
                .retryWhen { errors -> retryOnErrorMapper(errors) }
                .flatMap { addressName: String -> searchAddresses(this, addressName) }
        }
        // Both branches end in a list of features, which filterRecentAndSaved turns into
        // AddressItems and extends with matching loaded results.
        return addressObservable.flatMap { list ->
            filterRecentAndSaved(pickup, this, text, list)
        }
    }

    fun clearStatusRequests() {
        tripDisposables.clear()

    }

    fun getCancelResult(): LiveData<ConsumableValue<IntentionResponse>> {
        return cancelResultLive
    }

    val tripStatus: LiveData<TripResponse> get() {
        return tripStatusLive
    }

    val pickupResults: MutableLiveData<ArrayList<AddressItem>> get() {
        return pickupResultsLive
    }

    fun requestPlaces(pickup: Boolean) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        // postPlaces stores pickup results in destinationResultsHolder and the others in
        // pickupResultsHolder. getCurrentResults and filterRecentAndSaved read with the same
        // mapping, so all three must change together.
        params["request_type"] = if (pickup) "Pickup" else "Destination"
        // Without a last location, both coordinates are sent as null.
        params["latitude"] = getApp().lastLocation?.latitude
        params["longitude"] = getApp().lastLocation?.longitude
        disposables.add(
            repository
                .fetchHistory(params, false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list: ArrayList<AddressItem> ->
                    postPlaces(pickup, this, list)
                }) { e: Throwable -> ignoreError(e) })
    }

    val places: LiveData<ArrayList<FavouriteAddress>> get() {
        return placesLive
    }

    val placesx: ArrayList<FavouriteAddress>
        get() = placeList

    /**
     * Returns a fresh copy, so callers can change it without touching the LiveData value. An unset
     * value gives an empty list.
     */
    fun getCurrentResults(pickup: Boolean): ArrayList<AddressItem> {
        val list = ArrayList<AddressItem>()
        if (pickup) {
            destinationResultsLive.value?.let { list.addAll(it) }
        } else {
            pickupResultsLive.value?.let { list.addAll(it) }
        }
        return list
    }

    /**
     * Load failures show a generic error message through onPlacesError.
     */
    fun loadPlaces(pickup: Boolean) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        disposables.add(
            repository.fetchFavourites(params, getApp(), pickup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list: ArrayList<FavouriteAddress> ->
                    onPlacesLoaded(this, list)
                }) { e: Throwable -> onPlacesError(this, e) })
    }

    val destinationResults: MutableLiveData<ArrayList<AddressItem>> get() {
        return destinationResultsLive
    }

    fun getStatusCodeLive(): LiveData<Int> {
        return statusCodeLive
    }

    @SuppressLint("CheckResult")
    fun fetchTripDetails(tripId: String?) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        params["trip_id"] = tripId
        disposables.add(
            apiClient
                .getTripDetails(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { errors -> retryPlacesFlow(errors) }
                .subscribe({ e: TripHistoryDetailResponse ->
                    onTripDetails(
                        this,
                        e
                    )
                }) { e: Throwable ->
                    onTripDetailsError(
                        this,
                        e
                    )
                }
        )
    }

    fun getTripDetailsLive(): LiveData<TripHistoryDetailResponse> {
        return tripDetailsLive
    }

    /**
     * The two containers created in this class are disposed before super.onCleared runs.
     */
    override fun onCleared() {
        disposables3.dispose()
        tripDisposables.dispose()
        super.onCleared()
    }


    private fun ignoreError(e: Throwable) {}

    private fun onCancelResponse(viewModel: TripViewModel, u: IntentionResponse) {
        // The result is published before branching, so observers see failures as well as
        // successes.
        viewModel.cancelResultHolder.value = ConsumableValue(u)
        if (u.isSuccess) {
            val value = viewModel.tripStatusLive.value
            if (value != null) {
                val trip = value.trip
                if (trip != null) {
                    val id = trip.id
                    if (id != null) {
                        // The id comes from the status that was current when the response arrived,
                        // not from the request parameters.
                        viewModel.cancelledTripIds.add(id)
                    }
                }
            }
            // Both outcomes reset the status code to 0. A success then restarts the poll, which
            // replaces any running poll in tripDisposables.
            viewModel.statusCodeHolder.value = 0
            viewModel.showWarning2(AppUtils.getMessageText(u.message))
            viewModel.loadTripStatus()
        } else {
            viewModel.statusCodeHolder.value = 0
            viewModel.showWarning2(
                AppUtils.getErrorMessage(
                    u.errorCode
                )
            )
        }
    }

    private fun onCancelError(viewModel: TripViewModel, e: Throwable) {
        // A transport error still publishes a result, a default-constructed IntentionResponse, and
        // logs the throwable.
        viewModel.cancelResultHolder.value = ConsumableValue(IntentionResponse())
        ErrorLogger.logError(viewModel.logTag, e)
    }

    // Polls the trip status every five seconds and retries on errors
    private fun fetchTripStatus(reason: String?): Observable<TripResponse> {
        val params: MutableMap<String, Any?> = buildBaseParams()
        // The trip id is read once, when the chain is built. Every repeat of this poll sends the
        // same id, even after the handler stores a new one.
        params["trip_id"] = userStore.tripId
        val tripStatusObservable = apiClient
            .getTripStatus(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .repeatWhen { completions -> delayFiveSeconds(completions) }
            .retryWhen { errors -> retryStatusFlow(errors) }
        return tripStatusObservable
    }

    private fun wrapRetryOnError(it: Observable<Throwable>): ObservableSource<*> {
        return it.retryOnError()
    }

    private fun delayFiveSeconds(it: Observable<Any>): ObservableSource<*> {
        return it.delay(5, TimeUnit.SECONDS)
    }

    private fun retryOnErrorFlow(it: Observable<Throwable>): ObservableSource<*> {
        return it.retryOnError()
    }

    private fun retryOnErrorMapper(it: Observable<Throwable>): ObservableSource<*> {
        return it.retryOnError()
    }

    private fun retryStatusFlow(it: Observable<Throwable>): ObservableSource<*> {
        return it.retryOnError()
    }

    private fun retryPlacesFlow(it: Observable<Throwable>): ObservableSource<*> {
        return it.retryOnError()
    }

    /**
     * Status codes set here: 0 for a failed response, 2 when trip.isProviderStatus is 2, 3 when
     * isTripEnd is 1, and 1 otherwise. Only codes 0 and 3 stop the poll.
     */
    private fun onTripStatusResponse(viewModel: TripViewModel, g: TripResponse) {
        // Stored before the checks, so observers always get the latest response, failed ones
        // included.
        viewModel.tripStatusHolder.value = g
        if (g.isSuccess) {
            // Provider status 2 only sets code 2. The trip id is not stored and polling continues.
            if (g.trip?.isProviderStatus == 2) {
                viewModel.statusCodeHolder.value = 2
            } else {
                viewModel.userStore.setTripId(g.trip?.id)
                if (g.trip?.isTripEnd == 1) {
                    // g.trip is non-null here, because g.trip?.isTripEnd == 1 cannot hold when
                    // trip is null.
                    viewModel.settings.saveLastTrip(g.trip!!)
                    viewModel.statusCodeHolder.value = 3
                    // Clearing tripDisposables here disposes the subscription that is calling this
                    // handler, which ends the poll.
                    viewModel.clearStatusRequests()
                } else {
                    viewModel.statusCodeHolder.value = 1
                }
            }
        } else {
            // A failed response wipes the stored trip id and stops the poll.
            viewModel.userStore.setTripId("")
            viewModel.statusCodeHolder.value = 0
            viewModel.clearStatusRequests()
        }
    }

    /**
     * Only logs. retryStatusFlow handles resubscription upstream, so this runs only when it lets
     * an error through.
     */
    private fun onTripStatusError(viewModel: TripViewModel, e: Throwable) {
        ErrorLogger.logError(viewModel.logTag, e)
    }

    private fun searchAddresses(
        viewModel: TripViewModel,
        addressName: String
    ): ObservableSource<ArrayList<FeaturesItem>> {
        if (TextUtils.isEmpty(addressName)) {
            return Observable.just(ArrayList())
        }
        val params = HashMap<String, String?>()
        params["search_area"] = addressName
        // The location comes from repository.currentLatLng first, then from the app's last
        // location. With neither, the request carries only search_area.
        val currentAddress = viewModel.repository.currentLatLng
        val lng: LatLng? = currentAddress
        if (lng != null) {
            params["lat"] = lng.latitude.toString()
            params["long"] = lng.longitude.toString()
        } else if (viewModel.getApp().lastLocation != null) {
            val location = viewModel.getApp().lastLocation
            if (location != null) {
                params["lat"] = location.latitude.toString()
                params["long"] = location.longitude.toString()
            }
        }
        // Errors retry through retryOnErrorFlow. A response without response or features becomes
        // an empty list in extractAddresses.
        return viewModel.apiClient
            .searchAddresses(ApiClient.buildJsonBody(params))
            .retryWhen { errors -> retryOnErrorFlow(errors) }
            .map { response: GeocodeEarthAutocompleteResponse -> extractAddresses(response) }
    }

    /**
     * A missing features list becomes an empty list, so the later flatMap always gets a non-null
     * list.
     */
    private fun extractFeatures(it: PeliasResponse): ArrayList<FeaturesItem> {
        return it.features ?: ArrayList()
    }

    private fun extractAddresses(it: GeocodeEarthAutocompleteResponse): ArrayList<FeaturesItem> {
        val autocomplete: GeoCodeAutoCompleteResponse? = it.response
        val list: ArrayList<FeaturesItem>? = autocomplete?.features
        return list ?: ArrayList()
    }

    private fun filterRecentAndSaved(
        pickup: Boolean,
        viewModel: TripViewModel,
        text: String,
        features: ArrayList<FeaturesItem>
    ): ObservableSource<ArrayList<AddressItem>> {
        val list = ArrayList<AddressItem>()

        if (features.isNotEmpty()) {
            for (feature in features) {
                val geometry: Geometry? = feature.geometry
                // Features without geometry, or with an empty coordinate list, are skipped.
                if (geometry != null && geometry.coordinates?.isNotEmpty() == true) {

                    val featureGeometry = feature.geometry ?: continue
                    val coordinates: List<Double> = featureGeometry.coordinates ?: continue
                    val properties = feature.properties
                    val label = properties?.getFullAddress()
                    // GeoJSON coordinates list longitude first, so index 1 is passed first and
                    // index 0 second; for [13.4, 52.5] that is 52.5, then 13.4.
                    val location = Location2(coordinates[1], coordinates[0])
                    list.add(AddressItem(address = label, location = location, locationType = 4))
                }
            }
        }

        // Add the already loaded results whose name or address contains the text
        val matches = ArrayList<AddressItem>()
        // The pickup flag picks the opposite holder here, matching the mapping in postPlaces.
        val value: ArrayList<AddressItem>? = if (pickup) {
            viewModel.destinationResultsLive.value
        } else {
            viewModel.pickupResultsLive.value
        }
        if (value != null) {
            val collection = value.let { places ->
                ArrayList<AddressItem>().apply {
                    for (place in places) {
                        val address = place
                        var matched = false
                        // The title is checked before the address, ignoring case. For text "main",
                        // a place titled "Main St" matches on the title, and its address is not
                        // checked.
                        if (!TextUtils.isEmpty(address.title)) {
                            val name = address.title!!
                            if (name.contains(text, ignoreCase = true)) {
                                matched = true
                            }
                        }
                        if (!matched && !TextUtils.isEmpty(address.address)) {
                            val addressText = address.address!!
                            if (addressText.contains(text, ignoreCase = true)) {
                                matched = true
                            }
                        }
                        if (matched) {
                            add(place)
                        }
                    }
                }
            }
            matches.addAll(collection)
        }

        // Geocoder results come first, followed by the matching loaded places, and duplicates are
        // not removed.
        list.addAll(matches)
        return Observable.just(list)
    }

    /**
     * postValue is used, so the value reaches the main thread later rather than immediately.
     */
    private fun postPlaces(pickup: Boolean, viewModel: TripViewModel, list: ArrayList<AddressItem>) {
        if (pickup) {
            viewModel.destinationResultsHolder.postValue(list)
        } else {
            viewModel.pickupResultsHolder.postValue(list)
        }
    }

    /**
     * The "add" entry is appended after the loaded favourites, so three favourites produce a list
     * of four that ends with it.
     */
    private fun onPlacesLoaded(viewModel: TripViewModel, list: ArrayList<FavouriteAddress>) {
        viewModel.placeList.clear()
        viewModel.placeList.addAll(list)
        viewModel.placeList.add(
            FavouriteAddress(
                addressName = viewModel.getApp().getString(R.string.text_plus),
                icon = R.drawable.ic_plus_circle,
                id = "add"
            )
        )
        // Posts the shared placeList itself, so a later load clears and refills the same list that
        // observers already hold.
        viewModel.placesHolder.postValue(viewModel.placeList)
    }

    private fun onPlacesError(viewModel: TripViewModel, e: Throwable) {
        val msg = viewModel.getApp().getString(R.string.something_went_wrong)
        viewModel.showError(msg)
    }

    private fun onTripDetails(viewModel: TripViewModel, e: TripHistoryDetailResponse) {
        viewModel.tripDetailsHolder.value = e
    }

    /**
     * Errors are only logged, and tripDetailsLive keeps its previous value.
     */
    private fun onTripDetailsError(viewModel: TripViewModel, e: Throwable) {
        ErrorLogger.logError(viewModel.logTag, e)
    }
}
