/*
 * Carries the merchant items read from the "merchants" key, alongside whatever IntentionResponse
 * adds.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.MerchantItem

data class CorporateAccountResponse(
    @SerializedName("merchants") val merchants: ArrayList<MerchantItem>? = null,
) : IntentionResponse()
