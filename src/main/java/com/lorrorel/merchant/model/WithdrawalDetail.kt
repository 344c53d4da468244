/*
 * Decoded from JSON by Gson, it keeps the minimum and maximum withdrawal amounts as Doubles, eight
 * further amounts as nullable Strings, and the record and country ids.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * Absent limits read as 0.0, so callers cannot tell a missing bound from a zero one.
 */
data class WithdrawalDetail(
    @SerializedName("min_withdrawal_amount")
    val minWithdrawalAmount: Double = 0.0,
    @SerializedName("max_withdrawal_amount")
    val maxWithdrawalAmount: Double = 0.0,
    @SerializedName("amount8")
    val amount8: String? = null,
    @SerializedName("amount7")
    val amount7: String? = null,
    @SerializedName("amount6")
    val amount6: String? = null,
    @SerializedName("amount5")
    val amount5: String? = null,
    @SerializedName("amount4")
    val amount4: String? = null,
    @SerializedName("amount3")
    val amount3: String? = null,
    @SerializedName("amount2")
    val amount2: String? = null,
    @SerializedName("amount1")
    val amount1: String? = null,
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("country_id")
    val countryId: String? = null
)
