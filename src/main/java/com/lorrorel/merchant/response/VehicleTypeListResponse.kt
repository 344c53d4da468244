/*
 * Maps a city's vehicle-type list reply from JSON, including the city types, city details,
 * currency and the flags for the available services.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.CityDetails
import com.lorrorel.merchant.model.VehicleType
import com.google.gson.annotations.SerializedName

/**
 * A missing "ecommerce" or "restaurants" key reads as false, so the service counts as off.
 * serverTime is kept as the raw string from the reply.
 */
data class VehicleTypeListResponse(
    @SerializedName("server_time")
    val serverTime: String? = null,
    @SerializedName("citytypes")
    val citytypes: List<VehicleType>? = null,
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("ecommerce")
    val isEcommerce: Boolean = false,
    @SerializedName("restaurants")
    val isRestaurants: Boolean = false,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("city_detail")
    val cityDetail: CityDetails? = null

)
