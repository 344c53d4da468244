/*
 * Wraps a GeoCodeAutoCompleteResponse under the JSON key "response" and extends IntentionResponse;
 * the field stays null when that key is absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.GeoCodeAutoCompleteResponse

data class GeocodeEarthAutocompleteResponse(
    @field:SerializedName("response")
    val response: GeoCodeAutoCompleteResponse? = null
) : IntentionResponse()
