/*
 * Gson model of a payment-mode change reply: whether a top-up is needed, the card id and the
 * amount.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class ChangePaymentModeResponse(
    @field:SerializedName("topup_required")
    val topupRequired: Boolean = false,
    @field:SerializedName("card_id")
    val cardId: String? = null,
    @field:SerializedName("amount")
    val amount: Double = 0.0
) : IntentionResponse()
