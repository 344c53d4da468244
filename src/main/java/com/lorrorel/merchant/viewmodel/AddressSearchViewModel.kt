/*
 * Turns typed text into pickup or destination address suggestions and keeps the favourite places
 * list. searchAddresses returns an Observable in one of two ways. Text that AppUtils parses as a
 * location is reverse geocoded. Any other text is resolved to a query and sent to place search. In
 * both cases the features become AddressItems, and matching entries from the current pickup or
 * destination history are added after them. requestLocation fills that history LiveData, which
 * searchAddresses then reads back. Favourites load on creation and are kept in placesList.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.FavouriteAddress
import com.lorrorel.merchant.model.FeaturesItem
import com.lorrorel.merchant.model.Location2
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.network.ApiClient.apiService
import com.lorrorel.merchant.data.utils.AppUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressSearchViewModel(application: Application) : BaseViewModel<Any>(application) {

    /**
     * requestLocation appends every fetched history list here and nothing in this class clears it,
     * so repeated calls keep adding entries, duplicates included.
     */
    val cachedResults = ArrayList<AddressItem>()

    private val pickupResults = MutableLiveData<ArrayList<AddressItem>>()
    private val destinationResults = MutableLiveData<ArrayList<AddressItem>>()
    private val placesResults = MutableLiveData<ArrayList<FavouriteAddress>>()
    /**
     * searchAddresses reads the current value of the matching LiveData to add history matches to
     * its results.
     */
    val pickupLiveData: MutableLiveData<ArrayList<AddressItem>> get() = pickupResults
    val destinationLiveData: MutableLiveData<ArrayList<AddressItem>> get() = destinationResults
    val placesLiveData: LiveData<ArrayList<FavouriteAddress>> get() = placesResults

    /**
     * The same instance is posted to placesResults and returned by places, and loadPlaces refills
     * it in place instead of replacing it.
     */
    private val placesList = arrayListOf<FavouriteAddress>()

    init {
        loadPlaces(false)
    }

    fun searchAddresses(
        text: String,
        isPickup: Boolean
    ): Observable<ArrayList<AddressItem>> {
        // Empty or null text returns one empty list at once, with no request.
        if (TextUtils.isEmpty(text)) return Observable.just(ArrayList())

        val uri = Uri.parse(text)
        val observable: Observable<ArrayList<FeaturesItem>> = when {
            // Text whose URI parses as a location takes the reverse geocode branch, and
            // parseLocation runs again on the next line to get the value.
            AppUtils.instance.parseLocation(uri) != null -> {
                val location = AppUtils.instance.parseLocation(uri)
                val params = HashMap<String, String>()
                params["point.lat"] = location?.latitude.toString()
                params["point.lon"] = location?.longitude.toString()
                // Requests a single feature for the point.
                params["size"] = "1"
                apiService.reverseGeocode(params)
                    .retryWhen { it.retryOnError() }
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.features ?: ArrayList() }
            }
            else -> AppUtils.instance.getLocationObservable(uri, text)
                .retryWhen { it.retryOnError() }
                .flatMap { query ->
                    if (TextUtils.isEmpty(query)) {
                        // When getLocationObservable yields no query, no search is sent and the
                        // result is an empty list.
                        Observable.just(ArrayList<FeaturesItem>())
                    } else {
                        val params = HashMap<String, String>()
                        params["search_area"] = query
                        // Bias the search towards the selected destination, else the current location
                        val latLng = BookingState.getInstance().selectedDestination?.latLng
                        if (latLng != null) {
                            params["lat"] = latLng.latitude.toString()
                            params["long"] = latLng.longitude.toString()
                        } else if (getApp().currentLocation != null) {
                            getApp().currentLocation?.let {
                                params["lat"] = it.latitude.toString()
                                params["long"] = it.longitude.toString()
                            }
                        }
                        apiService.searchPlaces(ApiClient.buildJsonBody(params))
                            .retryWhen { it.retryOnError() }
                            .map { response -> response.response?.features ?: ArrayList() }
                    }
                }
        }

        // Features without coordinates are dropped, and each remaining one becomes one AddressItem
        // named by its full address.
        return observable.flatMap { addresses ->
            val resultList = ArrayList<AddressItem>()
            if (!addresses.isNullOrEmpty()) {
                addresses.forEach { feature ->
                    val address = feature.geometry?.coordinates
                    if (address != null && address.isNotEmpty()) {
                        val name = feature.properties?.getFullAddress()
                        // As in GeoJSON, positions are longitude then latitude, so index 1 goes
                        // first: [55.27, 25.20] gives Location2(25.20, 55.27).
                        val coordinates = Location2( address[1], address[0])
                        resultList.add(AddressItem(name, location = coordinates, locationType = 4))
                    }
                }
            }
            (if (isPickup) pickupLiveData.value else destinationLiveData.value)
                ?.filter { 
                    it.address?.equals(text, true) == true ||
                    it.title?.equals(text, true) == true
                }
                ?.let(resultList::addAll)
            Observable.just(resultList)
        }
    }

    /**
     * Fetches pickup or destination history around the current location, and with no location both
     * coordinates are null. On success the list is appended to cachedResults and posted to the
     * matching LiveData, which searchAddresses later filters.
     */
    fun requestLocation(isPickup: Boolean) {
        val params = buildBaseParams()
        params["request_type"] = if (isPickup) "Pickup" else "Destination"
        params["latitude"] = getApp().currentLocation?.latitude
        params["longitude"] = getApp().currentLocation?.longitude
        disposables.add(
            repository.fetchHistory(params, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { locations ->
                        cachedResults.addAll(locations)
                        when (isPickup) {
                            true -> pickupResults.postValue(locations)
                            else -> destinationResults.postValue(locations)
                        }
                    }, {
                        // failures are ignored here
                    }
                )
        )
    }

    /**
     * The immediate flag is passed through unchanged to fetchFavourites.
     */
    fun loadPlaces(immediate: Boolean) {
        val params = buildBaseParams()
        disposables.add(
            BookingState.getInstance().fetchFavourites(params, getApp(), immediate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    placesList.clear()
                    placesList.addAll(list)
                    // A synthetic entry with addressType add and a plus icon goes last, so three
                    // fetched favourites give four entries.
                    val addMore = FavouriteAddress(
                        addressName = getApp().getString(R.string.text_plus),
                        icon = R.drawable.ic_plus_circle,
                        addressType = "add"
                    )
                    placesList.add(addMore)
                    placesResults.postValue(placesList)
                }, {
                    // On failure placesList and placesResults keep their previous contents.
                    showError(getApp().getString(R.string.something_went_wrong))
                })
        )
    }

    /**
     * Empty until the first successful loadPlaces, and after that it includes the trailing add
     * entry.
     */
    val places: ArrayList<FavouriteAddress> get() = placesList
}
