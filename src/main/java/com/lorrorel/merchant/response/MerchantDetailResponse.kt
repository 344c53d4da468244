/*
 * Gson model wrapping one Merchant read from the merchant key, which stays null if absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Merchant

data class MerchantDetailResponse(

	@field:SerializedName("merchant")
	var merchant: Merchant? = null
) : IntentionResponse()
