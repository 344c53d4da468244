/*
 * Holds one country entry that Gson fills from JSON through the @SerializedName keys, and flattens
 * it into an Android Parcel so it can pass between components. writeToParcel and
 * CREATOR.createFromParcel work as a pair: a Parcel is read back by position, so both must handle
 * the seven properties in the same order.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountryCode(

        @SerializedName("countryname")
        val countryName: String,
        @SerializedName("countryphonecode")
        val countryPhoneCode: String?,
        @SerializedName("flag_url")
        val countryFlag: String?,
        @SerializedName("phone_number_length")
        val phoneNumberLength: Int,
        @SerializedName("phone_number_min_length")
        val phoneNumberMinLength: Int,
        @SerializedName("_id")
        var id: String?,
        var isSelected: Boolean

): Parcelable {

        /**
         * Writes the properties in constructor order, and isSelected goes out as an int, so true
         * becomes 1 and false becomes 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(countryName)
                parcel.writeString(countryPhoneCode)
                parcel.writeString(countryFlag)
                parcel.writeInt(phoneNumberLength)
                parcel.writeInt(phoneNumberMinLength)
                parcel.writeString(id)
                parcel.writeInt(if (isSelected) 1 else 0 )

        }

        /**
         * Returns 0 because no property is a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<CountryCode> {
                override fun createFromParcel(parcel: Parcel): CountryCode {
                        // Reads in the order writeToParcel wrote. countryName is forced non-null
                        // with !!, so a null stored there throws here. Any nonzero int restores
                        // isSelected as true.
                        return CountryCode(
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readInt()!= 0
                        )
                }

                override fun newArray(size: Int): Array<CountryCode?> {
                        return arrayOfNulls(size)
                }
        }
}
