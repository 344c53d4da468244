/*
 * Holds a provider's name, contact, rating and car details, filled by Gson from the JSON keys
 * shown, and makes them Parcelable so an instance can be passed in a Parcel. writeToParcel and
 * CREATOR must agree on one field order, because fields are stored by position, not by name.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * last_name: provider last name.
 * first_name: provider first name.
 * picture: provider picture.
 * phone: provider phone number.
 * id: provider id.
 * country_phone_code: country code used with the phone.
 * rate: provider rate.
 * car_number: car number.
 * make: car brand.
 * car_model: car model.
 */

data class Provider(
    @SerializedName("last_name")
    val lastName: String? = null,

    @SerializedName("first_name")
    val firstName: String? = null,

    @SerializedName("picture")
    val picture: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("_id")
    val id: String? = null,

    @SerializedName("country_phone_code")
    val countryPhoneCode: String? = null,

    @SerializedName("rate")
    val rate: String? = null,

    @SerializedName("car_number")
    val carNumber: String? = null,

    @SerializedName("make")
    val make: String? = null,

    @SerializedName("car_model")
    val carModel: String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all ten fields as nullable strings in constructor order, so a null field comes back
     * as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(lastName)
        out.writeString(firstName)
        out.writeString(picture)
        out.writeString(phone)
        out.writeString(id)
        out.writeString(countryPhoneCode)
        out.writeString(rate)
        out.writeString(carNumber)
        out.writeString(make)
        out.writeString(carModel)
    }

    companion object CREATOR : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider {
            with(parcel) {
                // The ten readString calls fill the constructor by position, so adding or
                // reordering a field needs the same change in writeToParcel.
                return Provider(
                    readString(), readString(), readString(), readString(), readString(),
                    readString(), readString(),
                    readString(), readString(), readString(),

                    )
            }
        }

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<Provider?> {
            return arrayOfNulls(size)
        }
    }
}
