/*
 * Describes one address: text, an optional title and coordinates, phone details and an integer
 * location type. Derived properties build display strings from the title and address and turn the
 * coordinates into a map LatLng. Parcelling writes each nullable non-string field as a presence
 * int followed by its value, and CREATOR reads them back in the same order.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.lorrorel.merchant.data.utils.AppUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class AddressItem(

    @SerializedName("address") val address: String? = null,

    val title: String? = null,

    @SerializedName("location") var location: Location? = null,

    var countryCode: String? = null,

    var phoneNumber: String? = null,

    var isCodeActivated: Boolean? = false,

    var locationType: Int = 0
) : Parcelable {
    /**
     * Prefixes the title unless locationType is 3. For example, title "Home" and address "12 Main
     * St" give "Home,12 Main St". Without a title, or when the type is 3, only the address is
     * returned.
     */
    val fullAddress: String? get() {
        return if (title != null && locationType != 3) {
            "$title,$address"
        } else address
    }

    val latLng: LatLng? get() {
        // Gives null unless hasLocation passes, so callers never get a 0,0 point.
        return if (hasLocation()) LatLng(location?.lat ?: 0.0, location?.lon ?: 0.0) else null
    }

    val formattedAddress: String? get() {
        return AppUtils.cleanAddressText(fullAddress)
    }

    val shortAddress: String? get() {
        // Keeps only the text before the first comma. For example, "Home,12 Main St" gives "Home".
        return fullAddress?.split(",", limit = 2)?.firstOrNull()
    }

    fun hasLocation(): Boolean {
        // A latitude or longitude of exactly 0.0 counts as having no location, as does a null
        // location.
        return location != null && (location?.lat ?: 0.0) != 0.0 && (location?.lon ?: 0.0) != 0.0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressItem> {
            override fun createFromParcel(parcel: Parcel): AddressItem =
                AddressItem(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<AddressItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(title)
        // Writes 1 and then the Location's own fields, or only 0 when it is null. This matches the
        // flag check in createFromParcel.
        location?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(countryCode)
        out.writeString(phoneNumber)
        // A nullable Boolean needs two ints: 1 and then 1 or 0 for the value. Null is a single 0
        // and reads back as null.
        isCodeActivated?.let {
            out.writeInt(1)
            out.writeInt((if (it) 1 else 0))
        } ?: out.writeInt(0)
        out.writeInt(locationType)
    }
}
