/*
 * Gson model for a trip route reply, with a success flag, an error code and the route.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.TripRoute
import com.google.gson.annotations.SerializedName

/**
 * triplocation keeps its null default when the key is missing, even if success is true.
 */
data class GetGoogleMapPathResponse(
    @SerializedName(value = "success") var isSuccess: Boolean = false,
    @SerializedName(value = "error_code") val errorCode: String? = null,
    @SerializedName(value = "triplocation") var triplocation: TripRoute? = null
)
