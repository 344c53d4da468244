/*
 * Holds the order update items read from the "updates" key, null when absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.OrderUpdateItem

data class UpdateOrderResponse(
    @SerializedName("updates") val updates: ArrayList<OrderUpdateItem>? = null,
) : IntentionResponse()
