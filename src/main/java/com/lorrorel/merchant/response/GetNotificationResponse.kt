/*
 * Gson maps a notification reply onto this holder. A missing key keeps its default, so isSuccess
 * reads false and the other fields stay null.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.NotificationsItem

data class GetNotificationResponse(
    @SerializedName("notification")
    val notification: NotificationsItem? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("success")
    val isSuccess: Boolean = false,

    @SerializedName("error_code")
    var errorCode: String? = null
)
