/*
 * Gson model for a home address reply, with a success flag, an error code and the user's address.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.UserAddress
import com.google.gson.annotations.SerializedName

/**
 * userAddress keeps its null default when the key is missing from the reply.
 */
data class GetHomeAddressResponse(
    @SerializedName(value = "success") var isSuccess: Boolean = false,
    @SerializedName(value = "error_code") var errorCode: String? = null,
    @SerializedName(value = "user_address") var userAddress: UserAddress? = null
)
