/*
 * Holds fixed app constants and builds the map endpoint URLs. Each URL getter joins the current
 * base with a fixed path and query on every read, so a changed base applies on the next access.
 */
package com.lorrorel.merchant.data.utils

import com.lorrorel.merchant.network.ApiClient

object AppUrls {
    object AppPackage {
        val packageName = "com.lorrorel.merchant"
    }

    /** The map web services' address: the system property "lorrorel.maps.url", else the backend's. */
    private val mapsUrl: String get() = System.getProperty("lorrorel.maps.url") ?: ApiClient.baseUrl
    val geocodeUrl: String get() = mapsUrl + "ghopprapi/1/geocode?reverse=true&limit=1"
    /**
     * Ends with "markers=icon:", so callers must append the icon value.
     */
    val staticMapUrl: String get() = mapsUrl + "gmapsapi/maps/api/staticmap?zoom=15&size=300x300&maptype=roadmap&markers=icon:"
    val routeUrl: String get() = mapsUrl + "ghopprapi/1/route?vehicle=bike&locale=en&calc_points=true"

    object HttpErrorRange {
        /**
         * Covers every HTTP server-error status code.
         */
        val range: IntRange = 500..599
    }
}
