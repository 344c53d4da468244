/*
 * Describes uploaded chat content by size, MIME type, type and URL, each 0 or null when omitted.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class UploadChatContentResponse(
    @SerializedName("size") val size: Int = 0,
    @SerializedName("mime_type") val mimeType: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("url") val url: String? = null,
) : IntentionResponse()
