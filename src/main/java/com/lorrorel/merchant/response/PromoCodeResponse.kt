/*
 * Gson model for a single promo code reply, holding a PromoCodeOld entry with a success flag, a
 * message and an error code.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.PromoCodeOld
import com.google.gson.annotations.SerializedName

/**
 * promocode keeps its null default when the key is missing, so check it apart from isSuccess.
 */
data class PromoCodeResponse(
    @SerializedName(value = "success") var isSuccess: Boolean = false,
    @SerializedName(value = "promocode") var promocode: PromoCodeOld? = null,
    @SerializedName(value = "error_code") var errorCode: String? = null,
    @SerializedName(value = "message") var message: String? = null
)
