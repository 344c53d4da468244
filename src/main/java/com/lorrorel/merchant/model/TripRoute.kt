/*
 * Gson sets these fields by reflection, so the val properties that start as null still receive the
 * parsed route strings and location lists.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

class TripRoute {

    @SerializedName("googlePickUpLocationToDestinationLocation")
    val pickUpToDestinationRoute: String? = null

    @SerializedName("googlePathStartLocationToPickUpLocation")
    private val startToPickUpRoute: String? = null

    @SerializedName("startTripToEndTripLocations")
    val tripLocations: List<List<String>>? = null

}
