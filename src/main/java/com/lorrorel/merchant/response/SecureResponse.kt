/*
 * Holds a single edata string from the reply, null when absent, beside the IntentionResponse
 * fields.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class SecureResponse(

	@SerializedName("edata")
	val edata: String? = null
) : IntentionResponse()
