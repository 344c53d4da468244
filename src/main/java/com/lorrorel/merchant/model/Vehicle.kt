/*
 * Describes a vehicle option whose name, description and icon come from JSON. Two extra ids carry
 * no serialized name, and all five strings are parceled in one fixed order.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The three JSON fields default to "" and the two ids to null, but only when the constructor is
 * called without them.
 */
data class Vehicle(
    @SerializedName("name") var name: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("icon") var icon: String? = "",
    var serviceTypeId: String? = null,
    var intentionId: String? = null
) : Parcelable {

    /**
     * All five values are written as strings, so null ids are written as null and come back as
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
        out.writeString(this.description)
        out.writeString(this.icon)
        out.writeString(this.serviceTypeId)
        out.writeString(this.intentionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle> = object : Parcelable.Creator<Vehicle> {
            // Reads happen positionally in write order, so swapping two writes would silently swap
            // those fields.
            override fun createFromParcel(parcel: Parcel): Vehicle {
                return Vehicle(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Vehicle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
