/*
 * Describes one chat attachment that Gson reads from JSON and that Android components pass as a
 * Parcelable. writeToParcel and CREATOR must walk the fields in the same order: url, type, mime
 * type, length, upload state.
 */
package com.lorrorel.merchant.push.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatData(
    @SerializedName("url") val url: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("mime_type") private val mimeType: String?,
    @SerializedName("length") val length: Double? = 0.0,
    @SerializedName("isUploading") val isUploading: Boolean? = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(type)
        dest.writeString(mimeType)
        // Nullable values are preceded by a flag: 0 for null, 1 when a value follows
        if (length == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(length)
        }
        // isUploading takes two ints when present, while null writes only 0. For example, false
        // writes 1 then 0. The reader must consume the flag before the value.
        if (isUploading == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isUploading) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatData> {
            override fun createFromParcel(parcel: Parcel): ChatData {
                // Values flagged absent read back as null, so the 0.0 and false defaults do not
                // apply on this path.
                return ChatData(
                    url = parcel.readString(),
                    type = parcel.readString(),
                    mimeType = parcel.readString(),
                    length = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    isUploading = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ChatData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
