/*
 * Holds the JSON features array as FeaturesItem entries, null when that key is absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.FeaturesItem

data class PeliasResponse(

        @field:SerializedName("features")
        val features: ArrayList<FeaturesItem>? = null
)
