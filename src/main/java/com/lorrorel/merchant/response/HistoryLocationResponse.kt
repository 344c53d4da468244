/*
 * Gson decodes a location-history reply into this: the history data, a success flag that defaults
 * to false, and an error code.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.HistoryData

data class HistoryLocationResponse(
    @SerializedName("data")
    val data: HistoryData? = null,

    @SerializedName("success")
    val isSuccess: Boolean = false,

    @SerializedName("error_code")
    val errorCode: String? = null
)
