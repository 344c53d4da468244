/*
 * Holds the courier trip items read from the "trips" key, null when absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.CourierItem

data class CourierTripHistoryListResponse(
    @SerializedName("trips") val trips: List<CourierItem>? = null,
) : IntentionResponse()
