/*
 * Gson target mapping "coordinates" to a nullable list of doubles.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("coordinates") var coordinates: List<Double>? = null
)
