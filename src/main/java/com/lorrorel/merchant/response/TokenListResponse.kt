/*
 * Holds the payment tokens Gson decodes from the reply, null rather than empty when the key is
 * absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.PaymentToken

data class TokenListResponse(

	@SerializedName("tokens")
	val tokens: ArrayList<PaymentToken>? = null

) : IntentionResponse()
