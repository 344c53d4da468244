/*
 * Holds one account record that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. The companion CREATOR rebuilds an instance from the exact field
 * order written by writeToParcel, so changing either side requires changing the other. isSelected
 * has no serialized name, so it is a local flag that stays false after parsing unless set.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Accounts(
    @SerializedName("image") val image: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("country_id") val countryId: String? = null,
    @SerializedName("city_id") val cityId: String? = null,
    var isSelected: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Accounts> {
            // Reads the eight strings in the same order writeToParcel writes them, then turns the
            // trailing int back into the selection flag.
            override fun createFromParcel(parcel: Parcel): Accounts =
                Accounts(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<Accounts?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeString(address)
        out.writeString(role)
        out.writeString(name)
        out.writeString(id)
        out.writeString(accountId)
        out.writeString(countryId)
        out.writeString(cityId)
        // A Parcel has no boolean here, so the flag travels as 1 or 0 and is read back as true for
        // any nonzero value.
        out.writeInt((if (isSelected) 1 else 0))
    }
}
