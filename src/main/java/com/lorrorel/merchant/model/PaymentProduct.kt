/*
 * Holds a product's id and title from JSON plus a local isSelected flag. The flag has no
 * serialized name, and all three fields survive parceling in a fixed order.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentProduct(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * The writer stores isSelected as 1 or 0 after the two strings, and createFromParcel reads it
     * back with != 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.title)
        out.writeInt(if (this.isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProduct> = object : Parcelable.Creator<PaymentProduct> {
            // The reads follow the write order: id, then title, then the selection flag.
            override fun createFromParcel(parcel: Parcel): PaymentProduct {
                return PaymentProduct(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PaymentProduct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
