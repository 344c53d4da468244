/*
 * Holds a fare estimate's breakdown lines and vehicle.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Detail
import com.lorrorel.merchant.model.Vehicle

/**
 * vehicle defaults to an empty Vehicle, so a reply without that key still gives a non-null object.
 */
data class TransportEstimateResponse(
        @SerializedName("fare_breakdown")
        val fareBreakdown: ArrayList<Detail>? = null,

        @SerializedName("vehicle")
        var vehicle: Vehicle? = Vehicle()
) : IntentionResponse()
