/*
 * Carries one line parsed by Gson under the SerializedName keys and passed between Android
 * components as a Parcelable written by hand. writeToParcel and createFromParcel must agree on
 * order: type as an int, then title, subtitle, icon and amount as strings.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One invoice or fare line. type is the row kind the invoice list shows: 1 item, 2 total,
 * 3 header.
 */
data class Detail(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("amount") val amount: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(icon)
        out.writeString(amount)
    }

    companion object CREATOR : Parcelable.Creator<Detail> {
        override fun createFromParcel(parcel: Parcel): Detail {
            // Reads in the same order writeToParcel writes. The four strings share one type, so
            // swapping two writes would swap fields silently, and a null string comes back as
            // null.
            return Detail(parcel.readInt(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Detail?> {
            return arrayOfNulls(size)
        }
    }
}
