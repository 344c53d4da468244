/*
 * Wraps the city details object read from the "city_detail" key, null when absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.CityDetails

data class CityDetailsResponse(
    @SerializedName("city_detail") val cityDetail: CityDetails? = null,
) : IntentionResponse()
