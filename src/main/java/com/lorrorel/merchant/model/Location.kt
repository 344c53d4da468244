/*
 * Holds an optional latitude and longitude pair from JSON, and parcels each nullable coordinate
 * behind a presence flag.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Location(@SerializedName("lat") val lat: Double? = null, @SerializedName("lon") val lon: Double? = null) :
    Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag marks null and a 1 flag is followed by the value, so lat = null, lon = 2.5
        // writes 0, 1, 2.5.
        if (lat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lat)
        }
        if (lon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(lon)
        }
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Kotlin evaluates arguments left to right, so the lat flag and value are consumed
            // before the lon ones.
            return Location(if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}

/** Callers name a point `Location2`; it is this class. */
typealias Location2 = Location
