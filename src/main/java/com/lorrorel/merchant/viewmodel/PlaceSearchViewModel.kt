/*
 * Turns a free-text place query into a list of AddressItem through the autocomplete endpoint. The
 * request is narrowed by a location: the selected pickup if it has coordinates, else the app's
 * last known location, else none at all. The result is returned as an Observable with no
 * schedulers set, so the caller chooses threads and subscribes.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.AddressItem
import com.lorrorel.merchant.model.Location2
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.GeocodeEarthAutocompleteResponse
import io.reactivex.Observable

class PlaceSearchViewModel(application: Application) : BaseViewModel<Any>(application) {

    fun searchPlaces(text: String): Observable<ArrayList<AddressItem>> {
        val params = HashMap<String, Any>()
        // Add query parameters for search
        params["search_area"] = text

        // Add location params to narrow the search area
        val address = repository.selectedPickUp
        // The let block returns Unit, so the elvis branch runs only when the pickup or its latLng
        // is null. Coordinates are sent as strings.
        address?.latLng?.let {
            params["lat"] = it.latitude.toString()
            params["long"] = it.longitude.toString()
        }
        ?: getApp().lastLocation?.let {
            params["lat"] = it.latitude.toString()
            params["long"] = it.longitude.toString()
        }

        // Make api request
        return apiClient.getLorrorelAutocomplete(ApiClient.buildJsonBody(params))
            .retryWhen { e ->
                e.retryOnError()
            }
            .flatMap { response -> mapAutocompleteResponse(response) }
    }

    /**
     * A failed or featureless response yields an empty list rather than an error. Features with no
     * coordinates, or with a null value at index 1, are skipped.
     */
    private fun mapAutocompleteResponse(response: GeocodeEarthAutocompleteResponse): Observable<ArrayList<AddressItem>> {
        val addresses = arrayListOf<AddressItem>()
        if (response.isSuccess) {
            val features = response.response?.features.orEmpty()
            if (features.isNotEmpty()) {
                for (item in features) {
                    if (item.geometry?.coordinates.orEmpty().isNotEmpty()) {
                        // Caution : Coordinates structure is [longitude, latitude] and not [latitude, longitude]
                        val latLng = Location2(
                            item.geometry?.coordinates?.get(1) ?: continue,
                            item.geometry?.coordinates?.get(0)
                        )
                        // Prepare address object
                        addresses.add(
                            AddressItem(
                                item.properties?.getFullAddress(),
                                location = latLng,
                                locationType = 4
                            )
                        )
                    }
                }
            }
        }
        // Wrapped in just so that it can be returned from the flatMap in searchPlaces.
        return Observable.just(addresses)
    }
}
