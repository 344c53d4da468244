/*
 * Carries the payment products list from JSON on top of IntentionResponse; multiSelect stays true
 * when its key is absent.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.PaymentProduct
import com.google.gson.annotations.SerializedName

data class PaymentProductsResponse(
    @SerializedName("multi_select")
    val multiSelect: Boolean = true,
    @SerializedName("items")
    val items: List<PaymentProduct>? = null
) : IntentionResponse()
