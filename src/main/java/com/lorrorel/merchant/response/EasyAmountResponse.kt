/*
 * Holds the parsed reply to a top-up request: a success flag and an optional list of top-up items.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.TopUpItem

data class EasyAmountResponse(

        @field:SerializedName("success")
        var isSuccess: Boolean = false,

        @field:SerializedName("top_up")
        var topUp: List<TopUpItem>? = null
)
