/*
 * Carries one priced option with its merchant fee, parsed by Gson and passed between Android
 * components as a Parcelable whose write order and read order must match.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Choices(
    @SerializedName("price") val price: Double = 0.00,
    @SerializedName("merchant_fee") val merchantFee: Double = 0.00,
    @SerializedName("name") val name: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("choice_id") val choiceId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes five values in constructor order; createFromParcel reads them back by position, so
     * adding or reordering a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(price)
        out.writeDouble(merchantFee)
        out.writeString(name)
        out.writeString(id)
        out.writeString(choiceId)
    }

    companion object CREATOR : Parcelable.Creator<Choices> {
        override fun createFromParcel(parcel: Parcel): Choices {
            return Choices(parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        /**
         * Gives Android typed storage for arrays of this class.
         */
        override fun newArray(size: Int): Array<Choices?> {
            return arrayOfNulls(size)
        }
    }
}
