package com.lorrorel.merchant.data.utils

import com.google.android.gms.maps.model.LatLng

/** Interpolator definition */
interface LatLngInterpolator {
    /**
     * Function to do the Interpolation calculation
     *
     * @param fraction Value betwen 0 and 1 indicating the % completed
     * @param a Start [LatLng]
     * @param b End [LatLng]
     * @return Interpolated [LatLng]
     */
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng
    class LinearLatLngInterpolator : LatLngInterpolator {
        override
        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            // Linear in raw degrees: from (0,0) to (10,20) at 0.5 gives (5,10). From longitude 170
            // to -170 it passes through 0, not 180.
            val lat = (b.latitude - a.latitude) * fraction + a.latitude
            val lng = (b.longitude - a.longitude) * fraction + a.longitude
            return LatLng(lat, lng)
        }
    }
}
