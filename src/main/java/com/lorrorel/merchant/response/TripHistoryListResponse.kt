/*
 * Holds trip items with its own success flag and error code, since it does not extend
 * IntentionResponse.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.TripsItem

data class TripHistoryListResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("trips")
    var trips: List<TripsItem>? = null,
)
