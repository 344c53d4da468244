/*
 * Gson model for the saved card list reply, which also carries a wallet balance, a message and an
 * error code.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.PaymentCard
import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep these defaults, so card is null rather than an empty list.
 */
data class GetCardsResponse(
    @SerializedName("wallet") val wallet: Double = 0.0,
  @SerializedName("success") val isSuccess: Boolean = false,
    @SerializedName("message") val message: String? = null,
  @SerializedName("error_code") val errorCode: String? = null,
  @SerializedName("card") val card: List<PaymentCard>? = null
)
