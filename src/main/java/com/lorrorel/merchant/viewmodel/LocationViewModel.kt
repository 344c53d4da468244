/*
 * Streams the device location into locationData while a bound lifecycle owner is resumed.
 * bindToLifecycle registers the model as an observer. ON_RESUME then starts fused-provider
 * updates, and ON_PAUSE and onCleared stop them, all through one shared callback.
 * requestLastLocation gives a one-off read, and locationBuilder carries the request for a
 * location-settings check.
 */
package com.lorrorel.merchant.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnSuccessListener
import com.lorrorel.merchant.data.utils.WeakLocationCallback

class LocationViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    private val mutableLocation = MutableLiveData<Location>()
    private val fusedClient = LocationServices.getFusedLocationProviderClient(application)
    private val locationRequest: LocationRequest = LocationRequest()
    val locationBuilder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
    val locationData: LiveData<Location> = mutableLocation
    private var locationCallback: WeakLocationCallback? = null

    // Created lazily and reused so the same callback can be removed again
    private fun getLocationCallback(): WeakLocationCallback {
        // When removal runs before any request, a callback is created here and stored, so a later
        // request reuses it.
        return locationCallback ?: WeakLocationCallback(object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)

                val location = result?.lastLocation
                mutableLocation.value = location
            }
        }).also {
            locationCallback = it
        }
    }

    @SuppressLint("MissingPermission")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun addLocationListener() {
        // With a null looper, results arrive on the calling thread's looper; lifecycle events come
        // on the main thread, which setting mutableLocation.value requires.
        fusedClient.requestLocationUpdates(locationRequest, getLocationCallback(), null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun removeLocationListener() {
        fusedClient.removeLocationUpdates(getLocationCallback())
    }

    @SuppressLint("MissingPermission")
    fun requestLastLocation(onSuccessListener: OnSuccessListener<Location>) {
        fusedClient.lastLocation?.addOnSuccessListener(onSuccessListener)
    }

    init {
        // Updates are asked for every 5000 ms, no faster than every 4000 ms, only after a move of
        // at least 5 metres, and at high accuracy.
        with(locationRequest) {
            setInterval(5000)
            setFastestInterval(4000)
            setSmallestDisplacement(5f)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
        // The same request goes to the settings builder, so a settings check tests what the
        // updates will use.
        locationBuilder.addLocationRequest(locationRequest)
    }

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCleared() {
        fusedClient.removeLocationUpdates(getLocationCallback())
        super.onCleared()
    }
}
