/*
 * Extends IntentionResponse with the payment token from the JSON token key, null when absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.PaymentToken

data class AddPaymentTokenResponse(
        @SerializedName("token")
        val token: PaymentToken? = null
) : IntentionResponse()
