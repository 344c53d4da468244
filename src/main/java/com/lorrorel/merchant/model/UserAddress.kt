/*
 * Holds home and work addresses as text, each with a location given as a list of strings from
 * JSON.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class UserAddress(
    @SerializedName("home_address") val homeAddress: String? = null,
    @SerializedName("work_address") val workAddress: String? = null,
    @SerializedName("home_location") val homeLocation: List<String>? = null,
    @SerializedName("work_location") val workLocation: List<String>? = null
)
