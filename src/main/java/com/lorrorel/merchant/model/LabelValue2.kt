/*
 * Holds one label and value pair of nullable strings from JSON.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

class LabelValue2 (
    @SerializedName("label") val label: String? = null,
    @SerializedName("value") val value: String? = null
)
