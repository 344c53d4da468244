/*
 * Holds a city's settings as mapped from JSON by Gson, each property bound to the key in its
 * @SerializedName annotation. Every parameter has a default, so the class can be built with no
 * arguments and unset values read as null, 0, 0.0 or false.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class CityDetails(
    @SerializedName("cityname") val cityName: String? = null,
    @SerializedName("minimum_wallet_balance_for_user") val minimumWalletBalanceForUser: Double = 0.0,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("is_ask_user_for_fixed_fare") val isAskUserForFixedFare: Boolean = false,
    @SerializedName("unit") val unit: Int = 0,
    @SerializedName("countryid") val countryId: String? = null,
    @SerializedName("min_fare") val minFare: Double = 0.0,
    @SerializedName("booking_fee") val bookingFee: Double = 0.0,
    @SerializedName("cancellation_fee") val cancellationFee: Double = 0.0,
    @SerializedName("waiting_charge") val waitingCharge: Double = 0.0,
    @SerializedName("tax_rate") val taxRate: Double = 0.0
) {
    /**
     * Only the first seven properties appear here; minFare, bookingFee, cancellationFee,
     * waitingCharge and taxRate are left out of the text.
     */
    override fun toString(): String {
        return "CityDetails(cityName=$cityName, minimumWalletBalanceForUser=$minimumWalletBalanceForUser, " +
                "timezone=$timezone, id=$id, isAskUserForFixedFare=$isAskUserForFixedFare, " +
                "unit=$unit, countryid=$countryId)"
    }
}
