/*
 * Represents a saved payment token parsed from JSON through Gson and made Parcelable.
 * writeToParcel flattens three strings, the nullable status, the selected flag and an optional
 * nested PaymentProcessor into one sequence, and PaymentTokenCreator reads that sequence back in
 * the same order, so a change to one side must be mirrored on the other.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentToken(
    @SerializedName("display_key") val displayKey: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("logo_url") val logoUrl: String? = null,
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("processor") val processor: PaymentProcessor? = null
) : Parcelable {
    override fun toString(): String {
        return "Token(displayKey=$displayKey, id=$id, imageUrl=$logoUrl, status=$status, " +
                "isSelected=$selected, processor=$processor)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayKey)
        out.writeString(id)
        out.writeString(logoUrl)
        // Nullable values are written as a presence flag followed by the value
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example status = false writes 1 then 0, while null writes only a single 0, so
            // the reader must check the flag before reading again.
            out.writeInt(if (status) 1 else 0)
        }
        out.writeInt(if (selected) 1 else 0)
        if (processor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The processor's own fields follow its flag directly in the same parcel and are read
            // back by PaymentProcessor.CREATOR.
            processor.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    private class PaymentTokenCreator : Parcelable.Creator<PaymentToken> {
        override fun createFromParcel(`in`: Parcel): PaymentToken {
            return PaymentToken(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                `in`.readInt() != 0,
                if (`in`.readInt() != 0) PaymentProcessor.CREATOR.createFromParcel(`in`) else null
            )
        }

        override fun newArray(size: Int): Array<PaymentToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentToken> = PaymentTokenCreator()
    }

}
