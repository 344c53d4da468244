/*
 * Models one cart line as a Gson-mapped data class that Android can also pass as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order to rebuild the item. The list of options is nested: each option writes
 * itself, and ProductOptions.CREATOR reads it back. The three booleans without JSON names are also
 * parcelled, so they keep their values across a parcel round trip.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CartItem(
    @SerializedName("_id") val id: String? = "",
    @SerializedName("unique_id") val uniqueId: String? = "",
    @SerializedName("product_id") val productId: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("images") val images: List<String>? = listOf(),
    @SerializedName("options") val productOptions: List<ProductOptions>? = listOf(),
    @SerializedName("is_refunded") var isRefunded: Boolean = false,
    @SerializedName("is_ready") var isReady: Boolean = false,
    var isAvailable: Boolean = true,
    var isItemReady: Boolean = false,
    var isShowFullDesc: Boolean = false
) : Parcelable {

    /**
     * The order of writes here is the wire format. Any field that is added, removed or reordered
     * must change in createFromParcel the same way, or every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uniqueId)
        parcel.writeString(productId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeDouble(price)
        // writeStringList marks a null list so that createStringArrayList gives null back, keeping
        // null apart from an empty list.
        parcel.writeStringList(images)
        // Presence flag, then size and the items
        if (productOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productOptions.size)
            productOptions.forEach { it.writeToParcel(parcel, flags) }
        }
        // Booleans go as ints, 1 or 0, and are read back as "not 0".
        parcel.writeInt(if(isRefunded) 1 else 0)
        parcel.writeInt(if(isReady) 1 else 0)
        parcel.writeInt(if(isAvailable) 1 else 0)
        parcel.writeInt(if(isItemReady) 1 else 0)
        parcel.writeInt(if(isShowFullDesc) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartItem> {
        /**
         * Reads exactly in write order. For options, a null list yields just 0, so no size is read
         * and the field stays null. An empty list yields 1 then 0, which gives an empty List. Two
         * options yield 1, 2 and then two options parsed in turn.
         */
        override fun createFromParcel(parcel: Parcel): CartItem {
            return CartItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { ProductOptions.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CartItem?> {
            return arrayOfNulls(size)
        }
    }

}
