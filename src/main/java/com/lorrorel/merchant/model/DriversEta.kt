/*
 * Holds one service type's arrival estimate, distance and nearest driver, as Gson maps them from
 * JSON keys.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class DriversEta(
    @SerializedName("service_type") val serviceType: String? = null,
    @SerializedName("eta") val eta: String? = null,
    @SerializedName("distance") val distance: Double = 0.0,
    @SerializedName("nearest_driver") val nearestDriver: String? = null
)
