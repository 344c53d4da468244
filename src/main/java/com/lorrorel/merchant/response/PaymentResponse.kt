/*
 * Holds one page of payments; hasMore says whether further pages exist, and page has no serialized
 * name, so Gson maps it by field name.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.Payment
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PaymentResponse(
    @SerializedName("payments")
    val payments: ArrayList<Payment>? = null,
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    var page: Int = 1
) : IntentionResponse()
