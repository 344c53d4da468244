/*
 * Parsed reply holding one optional FavoriteBlacklistChampionOld entry beside the fields inherited
 * from IntentionResponse.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.FavoriteBlacklistChampionOld

data class FavBlackListDetailsResponse(

        @field:SerializedName("favorite_blacklist_champion_old")
        val favoriteBlacklistChampionOld: FavoriteBlacklistChampionOld? = null
) : IntentionResponse()
