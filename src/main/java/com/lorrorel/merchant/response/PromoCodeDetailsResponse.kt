/*
 * Holds promo detail items and the promo discount, which is read as a String rather than a number,
 * beside the IntentionResponse fields.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.InfoItem

data class PromoCodeDetailsResponse(

    @field:SerializedName("details")
    val details: ArrayList<InfoItem>? = null,

    @field:SerializedName("promo_discount")
    val promoDiscount: String? = null
) : IntentionResponse()
