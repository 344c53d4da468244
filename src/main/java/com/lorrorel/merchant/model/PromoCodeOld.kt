/*
 * Carries one promo code as Gson decodes it, each property bound to the JSON key named in its
 * SerializedName annotation.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Numeric fields default to zero and the others to null, so a missing key reads as 0 or null;
 * maxUses is read from number_of_uses_per_user.
 */
data class PromoCodeOld(

    @SerializedName("promocode")
    var promocode: String? = null,

    @SerializedName("code_expiry")
    val codeExpiry: Date? = null,

    @SerializedName("code_value")
    val codeValue: Double = 0.toDouble(),

    @SerializedName("_id")
    val id: String? = null,

    @SerializedName("code_type")
    val codeType: Int = 0,

    @SerializedName("number_of_uses_per_user")
    val maxUses: Int = 0,

    @SerializedName("promo_discount")
    val promoDiscount: String? = null,
    @SerializedName("max_amount") val maxAmount: Double = 0.0
)
