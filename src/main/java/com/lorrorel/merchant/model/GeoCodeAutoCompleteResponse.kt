/*
 * Gson target whose "features" array becomes a nullable FeaturesItem list.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class GeoCodeAutoCompleteResponse(
    @SerializedName("features") val features: ArrayList<FeaturesItem>? = null
)
