package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * One product's new status in the reply to a product update.
 */
data class OrderUpdateItem(
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("status") val status: Int? = null
)
