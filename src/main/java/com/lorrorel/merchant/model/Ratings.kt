/*
 * Holds a rating, its list of Tag entries under the rates key, and whether it is editable, as read
 * by Gson.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class Ratings(
    @SerializedName("rating") val rating: Int? = null,
    @SerializedName("rates") val rates: ArrayList<Tag>? = null,
    @SerializedName("is_editable") val isEditable: Boolean = false
) {
    override fun toString(): String {
        return "Ratings(rating=$rating, tags=$rates, isEditable=$isEditable)"
    }
}
