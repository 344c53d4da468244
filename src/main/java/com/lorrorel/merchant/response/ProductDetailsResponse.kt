/*
 * Holds the product_options array as ProductOptions entries beside the IntentionResponse fields;
 * the list is null when the key is absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.ProductOptions

data class ProductDetailsResponse(

        @field:SerializedName("product_options")
        val productOptions: ArrayList<ProductOptions>? = null
) : IntentionResponse()
