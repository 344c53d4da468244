/*
 * Gson fills this from a provider-info reply. A missing key leaves its default, so isSuccess stays
 * false and the rest stay null.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Provider

data class GetProviderInfoResponse (
    @SerializedName("provider")
    val provider: Provider? = null,

    @SerializedName("success")
    val isSuccess: Boolean = false,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("error_code")
    val errorCode: String? = null

)
