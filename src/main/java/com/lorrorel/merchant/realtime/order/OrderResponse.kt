/*
 * Describes a reply to an order, mapped to JSON through Gson's key names and parcelled for
 * Android. It holds the action, which defaults to "reject", along with a reason, accept and reject
 * flags, an address and a delivery time. writeToParcel and createFromParcel must list the fields
 * in the same order, because the creator passes its values to the constructor positionally and
 * Kotlin evaluates those reads left to right.
 */
package com.lorrorel.merchant.realtime.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("event")
    var event: String? = "ORDER",
    @SerializedName("action")
    var action: String? = "reject",
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("reason")
    var reason: String? = null,
    @SerializedName("accepted")
    var accepted: Boolean? = null,
    @SerializedName("rejected")
    var rejected: Boolean? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("delivery_time")
    val deliveryTime: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(event)
        parcel.writeString(action)
        parcel.writeString(orderId)
        parcel.writeString(from)
        parcel.writeString(reason)
        val accepted = this.accepted
        // A Boolean? takes up to two ints: a presence flag, then 1 or 0. For example, false writes
        // 1, 0 and true writes 1, 1, while null writes only 0.
        if (accepted == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (accepted) 1 else 0)
        }
        val rejected = this.rejected
        if (rejected == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (rejected) 1 else 0)
        }
        parcel.writeString(address)
        parcel.writeString(deliveryTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderResponse> {
        override fun createFromParcel(parcel: Parcel): OrderResponse {
            // Each nullable flag read first consumes the presence int and reads the value int only
            // when that flag is non-zero, so 1, 0 becomes false and a lone 0 becomes null.
            return OrderResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else  parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else  parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
