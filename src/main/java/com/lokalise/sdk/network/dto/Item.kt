/*
 * One translated entry, holding a numeric type plus a key and a value string. Gson parses each
 * field from JSON but never writes it.
 */
package com.lokalise.sdk.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("type")
    @Expose(serialize = false)
    val type: Int,

    @SerializedName("key")
    @Expose(serialize = false)
    val key: String?,

    @SerializedName("value")
    @Expose(serialize = false)
    val value: String?
)
