/*
 * Describes a product that Gson reads from JSON and that Android passes between components as a
 * Parcelable. Only the eleven constructor values go into the parcel. writeToParcel writes them in
 * one fixed order, and CREATOR reads them back in that same order, so the two lists must change
 * together. A product can hold further products through its items list.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Products(
        @SerializedName(value = "price")
        val price: Double,
        @SerializedName(value = "discounted_price")
        val discountedPrice: Double,
        @SerializedName(value = "name")
        val name: String?,
        @SerializedName(value = "_id")
        val id : String,
        @SerializedName(value = "merchant_id")
        var merchant_id: String?,
        @SerializedName(value = "count")
        var count: Int,
        @SerializedName(value = "status")
        var status: Int,
        @SerializedName(value = "isChecked")
        var isChecked: Boolean,
        @SerializedName(value = "isSpecialNote")
        var isSpecialNote: Boolean,
        @SerializedName(value = "is_category")
        var isCategory: Boolean,
        @SerializedName(value = "images")
        var images: MutableList<String>?
): Parcelable {

        /**
         * This and the three properties below are declared outside the constructor. They are not
         * written to the parcel, so a parcelled copy gets their initial values back, and the data
         * class equals, hashCode, copy and toString ignore them.
         */
        @SerializedName(value = "description")
        var description: String? = null

        @SerializedName(value = "options")
        var options: MutableList<ProductOptions>? = null // nullable list

        /**
         * Child products nested under this one; the list starts out empty.
         */
        @SerializedName(value = "items")
        var items: ArrayList<Products> = arrayListOf()

        @SerializedName(value = "icon")
        var icon: String? = ""

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<Products> = object : Parcelable.Creator<Products> {
                        // Reads the slots by position, matching writeToParcel. The readString()!!
                        // for id throws if that slot holds null, and each boolean comes back true
                        // for any nonzero int.
                        override fun createFromParcel(parcel: Parcel): Products = Products(
                                parcel.readDouble(), //1
                                parcel.readDouble(), //2
                                parcel.readString(), // 3
                                parcel.readString()!!, //4

                                parcel.readString(), //5
                                parcel.readInt(), //6
                                parcel.readInt(), //7
                                parcel.readInt() != 0, //8
                                parcel.readInt() != 0, //9
                                parcel.readInt() != 0, //10
                                parcel.createStringArrayList() //11
                        )

                        override fun newArray(size: Int): Array<Products?> = arrayOfNulls(size)
                }
        }


        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, p1: Int) {
                out.writeDouble(price)
                out.writeDouble(discountedPrice)
                out.writeString(name)
                out.writeString(id)
                out.writeString(merchant_id)
                out.writeInt(count)
                out.writeInt(status)
                // Booleans go out as 1 or 0 and are read back with != 0.
                out.writeInt(if (isChecked) 1 else 0)
                out.writeInt(if (isSpecialNote) 1 else 0)
                out.writeInt(if (isCategory) 1 else 0)
                // The list may be null; createStringArrayList then reads it back as null, and
                // otherwise as an ArrayList.
                out.writeStringList(images)

        }


}

/** Callers name the product model `Product`; it is this class. */
typealias Product = Products
