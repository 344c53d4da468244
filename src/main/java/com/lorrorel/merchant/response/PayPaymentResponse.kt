/*
 * Collects the outcome of a payment request: wallet balance and amount added, transaction
 * identifiers and status, client-side payment details and error text. Each field has a default
 * that is used when its key is missing.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class PayPaymentResponse(
    @SerializedName("wallet") val wallet: Double = 0.0,
    @SerializedName("added_wallet_amount") val addedWalletAmount: Double = 0.0,
    @SerializedName("top_up_ussd") val topUpUSSD: String? = null,
    @SerializedName("transaction_status") val transactionStatus: Int = 0,
    @SerializedName("response_code") val response_code: String? = "",
    @SerializedName("transaction_id") val transactionId: String? = "",
    @SerializedName("client_secret") val clientSecret: String? = "",
    @SerializedName("payment_method_id") val paymentMethodId: String? = "",
    @SerializedName("payment_pending") val paymentPending: Boolean = false,
    @SerializedName("payment_intent_id") val paymentIntentId: String? = "",
    @SerializedName("error_message") val errorMessage: String? = "",
    @SerializedName("callback") val isPending: Boolean = false,
) : IntentionResponse()
