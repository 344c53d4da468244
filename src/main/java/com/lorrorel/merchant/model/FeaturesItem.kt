/*
 * Pairs a JSON feature's geometry and properties; either stays null if its key is absent.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class FeaturesItem(
        @SerializedName("geometry")
        var geometry: Geometry? = null,
        @SerializedName("properties")
        var properties: Properties? = null
)
