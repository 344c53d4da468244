/*
 * Decodes a favourite-address reply: the address list, a success flag that is false when absent,
 * and an error code.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.FavouriteAddress

data class AddFavouriteResponse(

    @SerializedName("favourite_addresses")

    var favouriteAddresses: ArrayList<FavouriteAddress>? = null,

    @SerializedName("success")

    var isSuccess: Boolean = false,

    @SerializedName("error_code")
    val errorCode: String? = null
)
