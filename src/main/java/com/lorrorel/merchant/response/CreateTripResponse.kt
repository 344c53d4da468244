/*
 * Holds the reply to a trip-creation request, with Gson filling each property from the JSON key
 * named in its @SerializedName. Every parameter has a default, so Kotlin also generates a
 * no-argument constructor, and a key missing from the reply leaves a null, false or 0.0 instead of
 * failing the parse.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

/**
 * A missing "success" or "topup_required" key reads as false, and a missing "amount" or "fare"
 * reads as 0.0, so they can't be told from explicit values. The "sourceLocation" key must match
 * that exact camelCase spelling.
 */
data class CreateTripResponse(
    @SerializedName("car_model")
    val carModel: String? = null,
    @SerializedName("trip_id")
    val tripId: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("car_number")
    val carNumber: String? = null,
    @SerializedName("provider_id")
    val providerId: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("sourceLocation")
    val sourceLocation: List<String>? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("topup_required")
    val topupRequired: Boolean = false,
    @SerializedName("card_id")
    val cardId: String? = null,
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("fare")
    val fare: Double = 0.0,
    @SerializedName("provider_rating") val providerRating: String? = null,
    @SerializedName("vehicle_color") val vehicleColor: String? = null,
    @SerializedName("payment_url") val paymentUrl: String? = null

)
