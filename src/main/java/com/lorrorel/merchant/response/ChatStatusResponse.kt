/*
 * Gson model of a chat-status reply: the chat session, the driver held as a Provider, and whether
 * the recipient may chat.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.ChatSession
import com.lorrorel.merchant.model.Provider

data class ChatStatusResponse(
    @SerializedName("chat_session")
    val chatSession: ChatSession? = null,
    @SerializedName("driver")
    val provider: Provider? = null,
    @SerializedName("recipient_chat_enabled")
    val recipientChatEnabled: Boolean = false
) : IntentionResponse()
