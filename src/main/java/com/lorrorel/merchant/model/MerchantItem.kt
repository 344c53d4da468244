/*
 * Holds one merchant entry parsed from JSON through Gson, plus a mutable selection flag.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class MerchantItem(
    @SerializedName("reject_message") val rejectMessage: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: Int? = null,
    var selected: Boolean = false,
) {
    override fun toString(): String {
        return "MerchantsItem(rejectMessage=$rejectMessage, name=$name, id=$id, status=" +
                "$status, isSelected=$selected)"
    }
}
