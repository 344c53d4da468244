/*
 * Holds one chat thread mapped by Gson from snake_case JSON: trip, owner, participant, messages
 * and recipient online state.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * Every field but recipientOnline may be null; id alone can be reassigned after construction.
 */
data class ChatSession(
    @SerializedName("trip_id")
    val tripId: String?,

    @SerializedName("unique_id")
    val uniqueId: Int?,

    @SerializedName("owner_id")
    val ownerId: String?,

    @SerializedName("participant_id")
    val participantId: String?,

    @SerializedName("recipient_online")
    val recipientOnline: Boolean,

    @SerializedName("messages")
    val messages: ArrayList<Message>?,

    @SerializedName("_id")
    var id: String?,

    @SerializedName("start_date")
    val startDate: String?
)
