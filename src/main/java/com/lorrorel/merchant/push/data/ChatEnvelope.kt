/*
 * Holds a chat message envelope that Gson reads and that travels through a parcel. Only the six
 * constructor strings are parceled, in id, event, action, from, to, chat id order, so content,
 * data and trip are null on any instance built by CREATOR.
 */
package com.lorrorel.merchant.push.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatEnvelope(
    @SerializedName("id") val id: String?,
    @SerializedName("event") private val event: String,
    @SerializedName("action") val action: String?,
    @SerializedName("from") val from: String?,
    @SerializedName("to") private val to: String?,
    @SerializedName("chat_id") val chatId: String?
) : Parcelable {
    @SerializedName("content")
    var content: String? = null

    @SerializedName("data")
    var data: ChatData? = null

    @SerializedName("trip")
    var trip: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(event)
        dest.writeString(action)
        dest.writeString(from)
        dest.writeString(to)
        dest.writeString(chatId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatEnvelope> {
            override fun createFromParcel(parcel: Parcel): ChatEnvelope {
                // The arguments are positional, so their order must match the write order. event
                // is non-null, and the !! throws if a null string is read in its place.
                return ChatEnvelope(
                    parcel.readString(), parcel.readString()!!, parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ChatEnvelope?> {
                return arrayOfNulls(size)
            }
        }
    }
}
