/*
 * Holds the orders read from "orders" together with the "has_more" flag and "next_page" number.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Order

data class OrdersResponse(
    @SerializedName("orders") val orders: List<Order>? = emptyList(),
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("next_page") val nextPage: Int = 0,
) : IntentionResponse()
