/*
 * Carries top-up limits and up to eight preset amount strings for a country, mapped from JSON keys
 * by Gson with a default for every field.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * Properties are declared from amount8 down to amount1, so positional construction and the
 * component functions follow that reversed order, not the numeric one.
 */
data class TopUpItem(
    @SerializedName("min_top_up_amount") val minTopUpAmount: Double = 0.0,
    @SerializedName("max_top_up_amount") val maxTopUpAmount: Double = 0.0,
    @SerializedName("amount8") val amount8: String? = null,
    @SerializedName("amount7") val amount7: String? = null,
    @SerializedName("amount6") val amount6: String? = null,
    @SerializedName("amount5") val amount5: String? = null,
    @SerializedName("amount4") val amount4: String? = null,
    @SerializedName("amount3") val amount3: String? = null,
    @SerializedName("amount2") val amount2: String? = null,
    @SerializedName("amount1") val amount1: String? = null,
    @SerializedName("country_id") val countryId: String? = null
) {
    /**
     * Lists all eleven properties in declaration order, starting with the limits and then amount8
     * down to amount1.
     */
    override fun toString(): String {
        return "TopUpItem(minTopUpAmount=$minTopUpAmount, maxTopUpAmount=$maxTopUpAmount, amount8=" +
                "$amount8, amount7=$amount7, amount6=$amount6, amount5=$amount5, amount4=$amount4, " +
                "amount3=$amount3, amount2=$amount2, amount1=$amount1, countryId=$countryId)"
    }
}
