package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * A title and its text, one row of a promo code's details.
 */
data class InfoItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null
)
