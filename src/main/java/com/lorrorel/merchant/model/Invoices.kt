/*
 * Holds three Gson-mapped lists of Detail (details, items and vehicle detail) and moves them
 * through an Android Parcel. writeToParcel writes the lists in that fixed order, and
 * createFromParcel reads them in the same order. Each Detail writes itself and is read back with
 * Detail.CREATOR. A null list and an empty list stay distinct across the round trip.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Invoices(
    @SerializedName("details")
    var details: ArrayList<Detail>? = ArrayList(),
    @SerializedName("items")
    var items: ArrayList<Detail>? = ArrayList(),
    @SerializedName("vehicle_detail")
    var vehicleDetail: ArrayList<Detail>? = ArrayList()
) : Parcelable {

    /**
     * The order details, items, vehicleDetail must match createFromParcel. For example, details of
     * [a, b] writes 1, 2, then a and b, while a null items list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list: presence flag, then size and the items
        details.let { list ->
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        items.let { list ->
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        vehicleDetail.let { list ->
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Invoices> {
        override fun createFromParcel(parcel: Parcel): Invoices {
            // When the flag is 0, no size follows. Otherwise the size both sets the ArrayList
            // capacity and counts how many Detail records to read before the next list's flag.
            val details = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Detail>(size).apply { repeat(size) { add(Detail.CREATOR.createFromParcel(parcel)) } }
            }
            val items = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Detail>(size).apply { repeat(size) { add(Detail.CREATOR.createFromParcel(parcel)) } }
            }
            val vehicleDetail = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Detail>(size).apply { repeat(size) { add(Detail.CREATOR.createFromParcel(parcel)) } }
            }
            // Null lists are passed as null, not as the empty defaults.
            return Invoices(details, items, vehicleDetail)
        }

        override fun newArray(size: Int): Array<Invoices?> {
            return arrayOfNulls(size)
        }
    }
}
