/*
 * Carries only the transaction identifier from "transaction_id", defaulting to an empty string.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class PaymentConfirmResponse(
    @SerializedName("transaction_id") val transactionId: String? = "",
) : IntentionResponse()
