/*
 * Represents a payment message, both as JSON through Gson's key names and for Parcel transport,
 * with event and action defaulting to "PAYMENT" and "requested". All five fields are written and
 * read back in constructor order.
 */
package com.lorrorel.merchant.realtime.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PaymentEvent(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("event")
    var event: String? = "PAYMENT",
    @SerializedName("action")
    var action: String? = "requested",
    @SerializedName("payment_id")
    var paymentId: String? = null,
    @SerializedName("payment_status")
    var paymentStatus: Int = 2
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(event)
        parcel.writeString(action)
        parcel.writeString(paymentId)
        // paymentStatus is a non-null Int that defaults to 2, so it is written directly with no
        // presence flag and always read back as a plain int.
        parcel.writeInt(paymentStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentEvent> {
        override fun createFromParcel(parcel: Parcel): PaymentEvent {
            return PaymentEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PaymentEvent?> {
            return arrayOfNulls(size)
        }
    }
}
