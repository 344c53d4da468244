/*
 * Gson model whose categories list is read from the items key, holds Product entries and starts
 * empty.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Product

data class MerchantProductsResponse(
    @SerializedName("items")
    val categories: ArrayList<Product>? = arrayListOf()
) : IntentionResponse()
