/*
 * Gson model of a push payload with fields for orders, tickets, calls and payments, plus display
 * settings such as title, sound, vibration and channel. Each field is read-only and keeps its
 * default when its key is missing from the payload.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "image" maps to picture, so a search for image will not find this property. success
 * is a nullable String here, unlike the Boolean success flags of the reply models. vibrate is the
 * only non-string field and is false when its key is missing.
 */
data class PushDataResponse(@SerializedName("title") val title: String? = null,
                            @SerializedName("ticket_id") val ticketId: String? = null,
                            @SerializedName("push_id") val pushId: String? = null,
                            @SerializedName("order_id") val orderId: String? = null,
                            @SerializedName("address") val address: String? = null,
                            @SerializedName("delivery_time") val deliveryTime: String? = null,
                            @SerializedName("image") val picture: String? = null,
                            @SerializedName("call_id") val callId: String? = null,
                            @SerializedName("event") val event: String? = null,
                            @SerializedName("to") val to: String? = null,
                            @SerializedName("from") val from: String? = null,
                            @SerializedName("action") val action: String? = null,
                            @SerializedName("caller_image") val callerImage: String? = null,
                            @SerializedName("caller_name") val callerName: String? = null,
                            @SerializedName("success") val success: String? = null,
                            @SerializedName("sound") val sound: String? = null,
                            @SerializedName("vibrate") val vibrate: Boolean = false,
                            @SerializedName("channel_id") val channelId: String? = null,
                            @SerializedName("payment_id") val paymentId: String? = null)
