/*
 * Holds a titled, typed group of PromoCode items that Gson can parse and that can be parcelled.
 * writeToParcel and CREATOR must agree field by field. The nullable type and item list each carry
 * a presence int, and the list also carries a count, so the reader knows how many PromoCode
 * records follow.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PromoSection(
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("items") val items: ArrayList<PromoCode>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoSection> {
            override fun createFromParcel(parcel: Parcel): PromoSection =
                PromoSection(
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        arrayListOf<PromoCode>().apply {
                            repeat(parcel.readInt()) {
                                add(PromoCode.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )

            override fun newArray(size: Int): Array<PromoSection?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        type?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(icon)
        items?.let {
            out.writeInt(1)
            // The size must come before the elements, because the reader uses it as the repeat
            // count.
            out.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }
}
