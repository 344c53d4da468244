/*
 * One locale's translations, with its ISO code, its items and an integer default flag.
 */
package com.lokalise.sdk.network.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Translation(
    @SerializedName("iso")
    @Expose(serialize = false)
    val iso: String?,

    @SerializedName("items")
    @Expose(serialize = false)
    val items: List<Item>?,

    @SerializedName("is_default")
    @Expose(serialize = false)
    private val _default: Int
) {
    /**
     * Only exactly 1 counts as default; 0, 2 or any other value gives false.
     */
    val isDefault get() = _default == 1
}
