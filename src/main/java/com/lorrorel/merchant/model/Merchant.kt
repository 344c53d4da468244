/*
 * Holds a merchant account profile as Gson reads it from snake_case JSON, and moves it between
 * Android components as a Parcelable. The operating hours and category lists are each written as a
 * presence flag, a count, and then each element's own parcel form. Country and city are declared
 * outside the constructor and travel as Gson JSON strings. createFromParcel consumes values in
 * exactly the order writeToParcel emits them, so any field change must be made in both.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * fields not supplied keep these defaults.
 */
data class Merchant(
    @SerializedName("wallet") var wallet: Double = 0.00,
    @SerializedName("is_approved") var isApproved: Boolean = false,
    @SerializedName("product_instruction") var productInstruction: Boolean = false,
    @SerializedName("operating_hours") val operatingHours: ArrayList<OperatingHour>? = arrayListOf(),
    @SerializedName("is_open") var isOpen: Boolean = false,
    @SerializedName("unique_id") var uniqueId: Int = 0,
    @SerializedName("product_count") var productCount: Int = 0,
    @SerializedName("merchant_categories") val merchantCategories: List<MerchantCategory>? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("country_phone_code") var countryPhoneCode: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("verification_code") var verificationCode: String? = null,
    @SerializedName("rate") var rate: String? = "0",
    @SerializedName("address") val address: String? = null,
    @SerializedName("person_in_charge") val personInCharge: String? = null,
    @SerializedName("location") val location: ArrayList<String>? = null,
    @SerializedName("unread_notifications") val unreadNotifications: String? = "0",
    @SerializedName("has_notifications") val isHasNotifications: Boolean = false,
): Parcelable {
    /**
     * Because they are declared in the body, country and city are left out of the data class
     * equals, hashCode, copy and toString.
     */
    @SerializedName("country")
    var country: CountryDetail? = null

    @SerializedName("city")
    var city: CityDetails? = null

    /**
     * Resets only the three contact fields to null; everything else is left as it is.
     */
    fun clearContactInfo() {
        email = null
        phone = null
        countryPhoneCode = null
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(wallet)
        out.writeInt(if (isApproved) 1 else 0)
        out.writeInt(if (productInstruction) 1 else 0)
        // A 0 flag stands for a null list, so null and empty stay distinct: an empty list writes 1
        // then 0.
        if (operatingHours == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(operatingHours.size)
            for (parents in operatingHours) {
                parents.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (isOpen) 1 else 0)
        out.writeInt(uniqueId)
        out.writeInt(productCount)
        if (merchantCategories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(merchantCategories.size)
            for (allCategory in merchantCategories) {
                allCategory.writeToParcel(out, flags)
            }
        }
        out.writeString(phone)
        out.writeString(countryPhoneCode)
        out.writeString(email)
        out.writeString(password)
        out.writeString(name)
        out.writeString(verificationCode)
        out.writeString(rate)
        out.writeString(address)
        out.writeString(personInCharge)
        // writeStringList writes a marker for null, and createStringArrayList turns that marker
        // back into null.
        out.writeStringList(location)
        out.writeString(unreadNotifications)
        out.writeInt(if (isHasNotifications) 1 else 0)
        // A null country writes a null string, which readString returns as null, so the let is
        // skipped and country stays null on read.
        out.writeString(country?.let { Gson().toJson(it) })
        out.writeString(city?.let { Gson().toJson(it) })
    }

    companion object CREATOR : Parcelable.Creator<Merchant> {
        override fun createFromParcel(parcel: Parcel): Merchant {
            return Merchant(parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ArrayList<OperatingHour>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(OperatingHour.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else ArrayList<MerchantCategory>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(MerchantCategory.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt() != 0).apply {
                // These are set in apply after construction because they are not constructor
                // parameters; both reads must come after the has_notifications flag, matching the
                // write order.
                country = parcel.readString()?.let { Gson().fromJson(it, CountryDetail::class.java) }
                city = parcel.readString()?.let { Gson().fromJson(it, CityDetails::class.java) }
            }
        }

        override fun newArray(size: Int): Array<Merchant?> {
            return arrayOfNulls(size)
        }
    }
}
