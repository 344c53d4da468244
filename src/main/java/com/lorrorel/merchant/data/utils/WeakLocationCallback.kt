/*
 * Forwards location availability and location results to a wrapped LocationCallback held only
 * through a SoftReference, so this wrapper does not keep it strongly reachable; once the reference
 * is cleared, events are dropped.
 */
package com.lorrorel.merchant.data.utils

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.lang.ref.SoftReference

class WeakLocationCallback(callback: LocationCallback) : LocationCallback() {
    private val callbackRef: SoftReference<LocationCallback> = SoftReference(callback)

    override fun onLocationAvailability(location: LocationAvailability) {
        super.onLocationAvailability(location)
        if (callbackRef.get() != null) {
            callbackRef.get()!!.onLocationAvailability(location)
        }
    }

    override fun onLocationResult(result: LocationResult) {
        super.onLocationResult(result)
        if (callbackRef.get() != null) {
            callbackRef.get()!!.onLocationResult(result)
        }
    }
}
