/*
 * Holds the reply to setting a destination. The success, error code and message stay mutable after
 * parsing, and destinationLocation entries may be null.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class UserSetDestinationResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("destinationLocation")
    val destinationLocation: List<String?>? = null

)
