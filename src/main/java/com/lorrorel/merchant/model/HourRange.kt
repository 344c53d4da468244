/*
 * Pairs two whole-number bounds, from and to, read from JSON and passed through a Parcel as two
 * ints in that order. The creator reads them back in the same order, so swapping either side would
 * swap the bounds.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HourRange(
    @SerializedName("from") val from: Int = 0,
    @SerializedName("to") val to: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Hour(from=$from, to=$to)"
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(from)
        out.writeInt(to)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourRange> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<HourRange> {
            override fun createFromParcel(parcel: Parcel): HourRange {
                // Kotlin evaluates arguments left to right, so the first readInt fills from and
                // the second fills to.
                return HourRange(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<com.lorrorel.merchant.model.HourRange?> {
                return arrayOfNulls(size)
            }

        }
    }
}
