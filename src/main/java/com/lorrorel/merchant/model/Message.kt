/*
 * Holds a chat message that Gson reads from JSON and that Android components pass around as a
 * Parcelable.
 */
package com.lorrorel.merchant.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.push.data.ChatData
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * status has no default, so Kotlin code must always supply it.
 */
@Parcelize
data class Message(

    @SerializedName("date")
    val date: Date? = null,

    @SerializedName("from_id")
    val fromId: String? = null,

    @SerializedName("message_id")
    val messageId: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("status")
    var status: Int,

    @SerializedName("data")
    var data: ChatData? = null
): Parcelable {

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
