/*
 * Models one day's opening hours as a day number and a list of HourRange entries, read from JSON
 * by Gson and written to Android Parcels by hand. The Parcel constructor and writeToParcel must
 * keep the same field order: the day, then the hours flag, the size and the items.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OperatingHour(@SerializedName("day") var day: Int = 0, @SerializedName("hours") var hours: ArrayList<HourRange>? = arrayListOf() ) : Parcelable {
    // The hours list is stored as a presence flag, then its size and each element.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<HourRange>(size)
                for (index in 0 until size) {
                    // Each element goes through HourRange's own creator, so it must read exactly
                    // what HourRange.writeToParcel wrote.
                    list.add(HourRange.CREATOR.createFromParcel(parcel))
                }
                list
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(day)
        // Copying the var to a local lets the null check smart-cast it.
        val hours = hours
        if (hours == null) {
            parcel.writeInt(0)
        } else {
            // A null list writes only 0, while an empty list writes 1 and then size 0, so the
            // reader gets back null or empty as it was sent.
            parcel.writeInt(1)
            parcel.writeInt(hours.size)
            for (hour in hours) {
                hour.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperatingHour> {
        override fun createFromParcel(parcel: Parcel): OperatingHour {
            return OperatingHour(parcel)
        }

        override fun newArray(size: Int): Array<OperatingHour?> {
            return arrayOfNulls(size)
        }
    }
}
