package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * history response data:
 * - history: list of history addresses.
 * - favouriteAddresses: list of favourite addresses.
 */
data class HistoryData(
    @SerializedName("history")

    val history: ArrayList<AddressItem>? = null,

    @SerializedName("favourite_addresses")
    val favouriteAddresses: ArrayList<FavouriteAddress>? = null

)
