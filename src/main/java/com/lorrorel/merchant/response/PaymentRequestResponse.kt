/*
 * Wraps a single Payment read from the "payment" key on top of IntentionResponse; it is null when
 * the key is absent.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.Payment
import com.google.gson.annotations.SerializedName

data class PaymentRequestResponse(
    @SerializedName("payment")
    val payment: Payment? = null
) : IntentionResponse()
