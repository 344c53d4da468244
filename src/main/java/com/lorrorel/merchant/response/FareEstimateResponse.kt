/*
 * Carries a fare estimate parsed from JSON by Gson: the pricing inputs, distance and time, the
 * fare before and after a promo code, and error details.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep 0.0, 0, false or null. is_min_fare_used is read as an Int, not a
 * Boolean.
 */
data class FareEstimateResponse(

    @field:SerializedName("price_per_unit_time")
    val pricePerUnitTime: Double = 0.0,

    @field:SerializedName("trip_type")
    val tripType: Int = 0,

    @field:SerializedName("distance")
    val distance: Double = 0.0,

    @field:SerializedName("success")
    val isSuccess: Boolean = false,

    @field:SerializedName("base_price")
    val basePrice: Double = 0.0,

    @field:SerializedName("price_per_unit_distance")
    val pricePerUnitDistance: Double = 0.0,

    @field:SerializedName("estimated_fare")
    val estimatedFare: Double = 0.0,

    @field:SerializedName("total_after_promo_code")
    val totalAfterPromoCode: Double = 0.0,

    @field:SerializedName("is_min_fare_used")
    val isMinFareUsed: Int = 0,

    @field:SerializedName("time")
    val time: Double = 0.0,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("error_code")
    val errorCode: String? = null,

    @field:SerializedName("promo_amount")
    val promoAmount: Double = 0.0,

    @field:SerializedName("base_price_distance")
    val basePriceDistance: Double = 0.0
)
