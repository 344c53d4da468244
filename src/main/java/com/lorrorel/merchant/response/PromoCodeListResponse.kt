/*
 * Gson model for a promo code listing, with the codes, the sections, a success flag and an error
 * code.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.model.PromoSection
import com.google.gson.annotations.SerializedName

/**
 * Both lists are mutable ArrayLists that stay null, not empty, when missing, so callers must
 * handle null before iterating or adding.
 */
data class PromoCodeListResponse(@SerializedName(value = "promo_codes") var promoCodes: ArrayList<PromoCode>? = null,
                                 @SerializedName(value = "success") var isSuccess: Boolean = false,
                                 @SerializedName(value = "error_code") val errorCode: String? = null,
                                 @SerializedName(value = "sections") val sections: ArrayList<PromoSection>? = null
)
