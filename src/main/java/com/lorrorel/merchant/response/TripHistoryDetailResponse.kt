/*
 * Gson model of one trip-history detail: the trip, its provider, ratings, invoice, vehicle and a
 * favorite_blacklist_champion_old entry, plus the start-to-end locations as a list of string
 * lists.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.FavoriteBlacklistChampionOld
import com.lorrorel.merchant.model.Invoices
import com.lorrorel.merchant.model.Provider
import com.lorrorel.merchant.model.Ratings
import com.lorrorel.merchant.model.Trip
import com.lorrorel.merchant.model.Vehicle

/**
 * Unlike the other reply models here, it does not extend IntentionResponse and instead declares
 * its own success, message and error_code fields. Invoices and vehicle start as empty objects
 * rather than null.
 */
data class TripHistoryDetailResponse(

	@field:SerializedName("trip")
    var trip: Trip? = null,

	@field:SerializedName("provider")
	var provider: Provider? = null,

	@field:SerializedName("ratings")
	var ratings: Ratings? = null,

    @field:SerializedName("success")
    var isSuccess: Boolean = false,

    @SerializedName("startTripToEndTripLocations")
    val startTripToEndTripLocations: List<List<String>>? = null,

    @field:SerializedName("message")
    var message: String? = null,

    @SerializedName("error_code")
    val errorCode: String? = null,

	@field:SerializedName("invoice")
	var invoices: Invoices? = Invoices(),

	@field:SerializedName("vehicle")
	var vehicle: Vehicle? = Vehicle(),

    @SerializedName("favorite_blacklist_champion_old")
    val favoriteBlacklistChampionOld: FavoriteBlacklistChampionOld? = null
)
