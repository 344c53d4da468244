/*
 * Describes one business type, with its image URLs, name, description, id and a scheduling flag.
 * Gson parses it from JSON, and hand-written code passes it through Android Parcels. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TypeDetails(@SerializedName("type_image_url") val typeImageUrl: String? = null,
                       @SerializedName("map_pin_image_url") val mapPinImageUrl: String? = null,
                       @SerializedName("typename") val typename: String? = null,
                       @SerializedName("selected_type_image_url") val selectedTypeImageUrl: String? = null,
                       @SerializedName("is_schedule_business") var isScheduleBusiness: Int = 0,
                       @SerializedName("description") var description: String? = null,
                       @SerializedName("_id") var id : String? = null) : Parcelable {

    /**
     * The read order must match writeToParcel: four strings, the Int, then two strings. Adding a
     * field means changing both methods at the same position.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeImageUrl)
        parcel.writeString(mapPinImageUrl)
        parcel.writeString(typename)
        parcel.writeString(selectedTypeImageUrl)
        // isScheduleBusiness is an Int flag rather than a Boolean, so it is stored as a plain int.
        parcel.writeInt(isScheduleBusiness)
        parcel.writeString(description)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android can find it when unparcelling TypeDetails,
     * and newArray returns a null-filled array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<TypeDetails> {
        override fun createFromParcel(parcel: Parcel): TypeDetails {
            return TypeDetails(parcel)
        }

        override fun newArray(size: Int): Array<TypeDetails?> {
            return arrayOfNulls(size)
        }
    }
}
