/*
 * Gson model of order details that pairs the Order with its Customer, where customer starts as an
 * empty Customer rather than null.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Customer
import com.lorrorel.merchant.model.Order

data class OrderDetailsResponse(
    @field:SerializedName("customer")
    val customer: Customer? = Customer(),
    @field:SerializedName("order")
    val order: Order? = null
) : IntentionResponse()
