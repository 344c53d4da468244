/*
 * Gson model of a notifications reply: the notifications list plus the has_more flag, which is
 * false when absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.NotificationsItem

data class NotificationsResponse(
    @field:SerializedName("has_more")
    var isHasMore: Boolean = false,

    @field:SerializedName("notifications")
    var notifications: List<NotificationsItem>? = null
) : IntentionResponse()
