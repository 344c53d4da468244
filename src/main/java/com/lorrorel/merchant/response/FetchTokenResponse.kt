/*
 * Parsed reply carrying an optional PaymentToken beside the fields that IntentionResponse
 * declares.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.PaymentToken

data class FetchTokenResponse(

    @field:SerializedName("token")
    val token: PaymentToken? = null

) : IntentionResponse()
