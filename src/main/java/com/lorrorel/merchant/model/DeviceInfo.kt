/*
 * Carries the device, brand, model and OS version of a handset, mapped from JSON by Gson and
 * passed between Android components as a Parcelable.
 */
package com.lorrorel.merchant.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DeviceInfo(
    @SerializedName("device") val device: String? = "",
    @SerializedName("brand") val brand: String? = "",
    @SerializedName("model") val model: String? = "",
    @SerializedName("os_version") val version: Int = 0
) : Parcelable {

    /**
     * Writes the fields in the same order that CREATOR reads them back, so adding a field means
     * changing both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.device)
        out.writeString(this.brand)
        out.writeString(this.model)
        out.writeInt(this.version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = object : Parcelable.Creator<DeviceInfo> {
            override fun createFromParcel(parcel: Parcel): DeviceInfo {
                // A null from readString stays null, because the "" defaults apply only when an
                // argument is omitted.
                return DeviceInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DeviceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
