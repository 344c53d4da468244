/*
 * Describes a single trip reply: the trip itself, its city type details, cancellation fee, promo
 * flag, timing values and map pin image. It also declares its own success flag, message and error
 * code, since it does not extend IntentionResponse.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.CityTypeDetail
import com.lorrorel.merchant.model.Trip

data class TripResponse(
    @SerializedName("citytype_detail")
    val citytypeDetail: CityTypeDetail? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("isPromoUsed")
    val isPromoUsed: Int = 0,
    @SerializedName("cancellation_fee")
    val cancellationFee: Double = 0.0,
    @SerializedName("trip")
    val trip: Trip? = null,
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("map_pin_image_url")
    val mapPinImageUrl: String? = null,
    @SerializedName("provider_reach_time")
    val providerReachTime: Int = 0,
    @SerializedName("waiting_timer")
    val waitingTimer: Int = 0,
    @SerializedName("waiting_message")
    val waitingMessage: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null
)
