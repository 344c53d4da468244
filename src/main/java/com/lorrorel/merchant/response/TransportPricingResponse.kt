/*
 * Gson model of transport pricing: a list of Detail entries under pricing, and the Vehicle, which
 * starts as an empty Vehicle.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Detail
import com.lorrorel.merchant.model.Vehicle

data class TransportPricingResponse(
    @field:SerializedName("pricing")
    val pricing: ArrayList<Detail>? = null,
    @field:SerializedName("vehicle")
    var vehicle: Vehicle? = Vehicle()
) : IntentionResponse()
