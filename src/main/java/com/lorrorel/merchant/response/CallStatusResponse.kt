/*
 * Gson model of a call-status reply, in which the driver and rider keys become Provider objects
 * alongside recipient call flags and a missed-call total.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Provider

/**
 * Keys missing from the JSON leave null providers, false flags and a zero count.
 */
data class CallStatusResponse(
    @SerializedName("driver")
    val provider: Provider? = null,
    @SerializedName("rider")
    val rider: Provider? = null,
    @SerializedName("recipient_call_enabled")
    val recipientCallEnabled: Boolean = false,
    @SerializedName("recipient_online")
    val recipientOnline: Boolean = false,
    @SerializedName("total_missed_call")
    val missedCallCount: Int = 0
) : IntentionResponse()
