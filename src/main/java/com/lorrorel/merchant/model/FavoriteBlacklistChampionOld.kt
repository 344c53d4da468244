/*
 * Maps a JSON object with keys _id, type and status to nullable fields; any key absent from the
 * JSON stays null.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class FavoriteBlacklistChampionOld(
        @SerializedName(value = "_id")
        val id: String? = null,

        @SerializedName(value = "type")
        val type: Int? = null,
        
        @SerializedName(value = "status")
        val status: Int? = null
)
