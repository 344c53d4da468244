/*
 * Holds one driver entry read from JSON, with its location as a list of strings, a bearing and an
 * id from the _id key, and passes it through a Parcel. The fields are written as a string list, a
 * float and then a string, and they are read back in that same order.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectedDrivers(
    @SerializedName("providerLocation") val providerLocation: List<String>? = null,
    @SerializedName("bearing") val bearing: Float = 0f,
    @SerializedName("_id") val driverId: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SelectedServiceDrivers(providerLocation=$providerLocation, bearing=$bearing, id=$driverId)"
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeStringList(providerLocation)
        out.writeFloat(bearing)
        out.writeString(driverId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedDrivers> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<SelectedDrivers> {
            override fun createFromParcel(parcel: Parcel): SelectedDrivers {
                return SelectedDrivers(
                    parcel.createStringArrayList(),
                    parcel.readFloat(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<com.lorrorel.merchant.model.SelectedDrivers?> {
                return arrayOfNulls(size)
            }
        }
    }
}
