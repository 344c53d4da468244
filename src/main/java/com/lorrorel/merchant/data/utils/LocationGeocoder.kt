/*
 * Resolves a LatLng to an Address as an RxJava Observable. It tries three sources in order: an
 * address cache in BookingState keyed by "lat,lng", the platform Geocoder, then a remote geocoding
 * API called on the io scheduler. observeAddress emits the first result from the cache or the
 * local geocoder. Its flatMap passes a Success through, or makes the network request on Empty.
 * Results from the local geocoder and the API are written back into the cache. One instance is
 * shared process-wide through getOrCreate.
 */
package com.lorrorel.merchant.data.utils

import android.app.Application
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.response.HitsResponse
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.app.state.Result
import com.lorrorel.merchant.network.ApiClient.apiService
import com.lorrorel.merchant.storage.AppPreferences
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale

class LocationGeocoder private constructor(application: Application) {
    private val tag: String = LocationGeocoder::class.java.simpleName

    /**
     * Created on first use, with the default locale at that moment.
     */
    private val geocoderLazy: Geocoder by lazy {
        Geocoder(application, Locale.getDefault())
    }

    private val geocoder: Geocoder
        get() = geocoderLazy

    /**
     * Takes only the first match; I/O failures are logged and treated as no result.
     */
    private fun reverseGeocode(latLng: LatLng?): Address? {
        latLng ?: return null
        try {
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (!addresses.isNullOrEmpty()) {
                return addresses[0]
            }
        } catch (e: IOException) {
            ErrorLogger.log(tag, e)
        }
        return null
    }

    private fun subscribeAddress(lngLat: LatLng?, emitter: ObservableEmitter<Result<Address>>) {
        // A null lngLat gives the key "null,null".
        val lngLatHash = "${lngLat?.latitude},${lngLat?.longitude}"
        val cached = BookingState.getInstance().addressCache[lngLatHash]
        if (cached != null) {
            emitter.onNext(Result.Success(cached))
            return
        }
        val local = reverseGeocode(lngLat)
        if (local != null) {
            BookingState.getInstance().addressCache.put(lngLatHash, local)
            emitter.onNext(Result.Success(local))
        } else {
            emitter.onNext(Result.Empty)
        }
    }

    /**
     * Maps a raw [HitsResponse] from the API into a [Result<Address>], caches it, and returns it as
     * a single-item Observable.
     */
    private fun mapGeocodeResponse(lngLat: LatLng, response: HitsResponse): ObservableSource<Result<Address>> {
        // A null hits list does not match here, so it falls through to an Address that holds only
        // the coordinates.
        if (response.hits?.isEmpty() == true) {
            return Observable.just(Result.Empty)
        }

        val address = Address(Locale.getDefault()).apply {
            val hits = response.hits
            if (hits != null) {
                adminArea = hits[0].state
                countryName = hits[0].country
                subAdminArea = hits[0].city
                subLocality = hits[0].city
                featureName = hits[0].name
                setAddressLine(0, hits[0].toString())
            }
            latitude = lngLat.latitude
            longitude = lngLat.longitude
        }

        val hash = "${lngLat.latitude},${lngLat.longitude}"
        // Cached under the same "lat,lng" key that subscribeAddress reads, so a later lookup of
        // this point skips the network.
        BookingState.getInstance().addressCache.put(hash, address)

        return Observable.just(Result.Success(address))
    }

    private fun fetchAddress(lngLat: LatLng?, result: Result<Address>): ObservableSource<Result<Address>> {
        // A Success from the cache or the local geocoder passes through unchanged; only Empty
        // reaches the network.
        return when (result) {
            is Result.Success -> Observable.just<Result<Address>>(result)
            is Result.Empty -> {
                if (lngLat == null) {
                    return Observable.just(Result.Empty)
                }

                // The API key is read from app preferences on every request.
                val url = AppUrls.geocodeUrl + "&point=" + lngLat.latitude + "," + lngLat.longitude +
                        "&key=" + AppPreferences.factory.getOrCreate(LorroRelApplication.appContext!!).graphhopperApiKey
                apiService.getGeocode(url)
                    .subscribeOn(Schedulers.io())
                    .flatMap { response -> mapGeocodeResponse(lngLat, response) }
            }
        }
    }

    fun observeAddress(lngLat: LatLng?): Observable<Result<Address>> {
        return Observable.create<Result<Address>> { emitter -> subscribeAddress(lngLat, emitter) }
            .flatMap { result -> fetchAddress(lngLat, result) }
    }

    companion object {
        @Volatile
        private var instance: LocationGeocoder? = null

        fun getOrCreate(application: Application): LocationGeocoder {
            // The volatile instance is read without a lock, then checked again inside
            // synchronized, so concurrent callers build only one instance.
            return instance ?: synchronized(this) {
                instance ?: LocationGeocoder(application).also { instance = it }
            }
        }
    }
}
