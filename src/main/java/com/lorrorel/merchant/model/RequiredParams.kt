/*
 * Describes one named, typed parameter entry read from JSON, with display text, a format, a limit
 * that defaults to 1 and an optional flag, and carries it through a Parcel. The four strings, then
 * the limit, then the flag are written and read in one fixed order, which both methods must keep.
 * A limit read from a Parcel is the written value, so the default of 1 applies only when no value
 * is given.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequiredParams(
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("limit") val limit: Int = 1,
    @SerializedName("optional") val isOptional: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "RequiredParams(displayName=$displayName, name=$name, type=$type, format=$format, limit=$limit, optional=$isOptional)"
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(displayName)
        out.writeString(name)
        out.writeString(type)
        out.writeString(format)
        out.writeInt(limit)
        // The flag is written as 1 for true and 0 for false. createFromParcel maps any non-zero
        // int back to true, so both values round-trip.
        out.writeInt(if (isOptional) 1 else 0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequiredParams> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<RequiredParams> {
            override fun createFromParcel(parcel: Parcel): RequiredParams {
                return RequiredParams(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<com.lorrorel.merchant.model.RequiredParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
