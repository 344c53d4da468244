/*
 * Holds one trip summary as Gson parses it from JSON: the user's name and picture, the total and
 * currency, the rate, and the trip ids.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Status fields such as isTripCompleted are numeric Int flags rather than Booleans, and
 * userCreateTime is a Date, so Gson's date settings decide whether the incoming text parses.
 */
data class TripsItem(
    @SerializedName("is_trip_cancelled_by_user")
    val isTripCancelledByUser: Int = 0,

    @SerializedName("total")
    val total: Double = 0.0,

    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("first_name")
    val firstName: String? = null,

    @SerializedName("is_trip_completed")
    val isTripCompleted: Int = 0,

    @SerializedName("is_provider_accepted")
    val isProviderAccepted: Int = 0,

    @SerializedName("rate")
    val rate: String? = null,

    @SerializedName("trip_name")
    val tripName: String? = null,

    @SerializedName("trip_id")
    val tripId: String? = null,

    @SerializedName("user_create_time")
    val userCreateTime: Date? = null,

    @SerializedName("last_name")
    val lastName: String? = null,

    @SerializedName("picture")
    val picture: String? = null,

    @SerializedName("unit")
    val unit: Int = 0,

    @SerializedName("_id")
    val id: String? = null
)
