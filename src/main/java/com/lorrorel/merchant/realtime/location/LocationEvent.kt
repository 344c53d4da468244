/*
 * Holds one location sample, with its coordinates and a timestamp, maps it to JSON through the
 * Gson key names, and parcels it for passing between Android components. The write and read paths
 * mirror each other: strings go out and come back in constructor order, and each nullable
 * coordinate is preceded by an int flag so that null survives the round trip.
 */
package com.lorrorel.merchant.realtime.location

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LocationEvent(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("event")
    private var event: String? = "INTENT",
    @SerializedName("action")
    private var action: String? = null,
    @SerializedName("from")
    private var from: String? = null,
    @SerializedName("service_id")
    private var serviceId: String? = null,
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(event)
        parcel.writeString(action)
        parcel.writeString(from)
        parcel.writeString(serviceId)
        // The value is copied to a local so the smart cast to Double holds. A null coordinate
        // writes just 0, while 12.5 writes 1 and then 12.5.
        val latitude = this.latitude
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        val longitude = this.longitude
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationEvent> {
        override fun createFromParcel(parcel: Parcel): LocationEvent {
            return LocationEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    // A 0 flag means no double was written, so nothing more is read for this
                    // coordinate and the next read belongs to the following field.
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LocationEvent?> {
            return arrayOfNulls(size)
        }
    }
}
