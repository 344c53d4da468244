/*
 * Gson model for bundle metadata, holding a file string and a numeric version that are only ever
 * parsed.
 */
package com.lokalise.sdk.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Bundle(
    @SerializedName("file")
    @Expose(serialize = false)
    val file: String?,

    @SerializedName("version")
    @Expose(serialize = false)
    val version: Long
)
