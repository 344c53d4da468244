/*
 * Holds the country codes read from the "country" key, in a list the caller can reassign.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.CountryCode

data class CountryListResponse(
    @SerializedName("country") var country: ArrayList<CountryCode>? = null,
) : IntentionResponse()
