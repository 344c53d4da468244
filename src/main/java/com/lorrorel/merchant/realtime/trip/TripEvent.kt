/*
 * Carries a trip message that Gson maps to JSON keys and Android passes as a Parcelable. It holds
 * trip, order and recipient ids, the user and recipient types, a position and a timestamp. Writing
 * and reading follow the same thirteen-slot order, with each nullable int preceded by a presence
 * flag, so any added field must be placed at the same position in both writeToParcel and
 * createFromParcel.
 */
package com.lorrorel.merchant.realtime.trip

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TripEvent(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("event")
    var event: String? = "TRIP",
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("trip_id")
    var tripId: String? = null,
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("user_type")
    var userType: Int? = null,
    @SerializedName("recipient_type")
    var recipientType: Int? = null,
    @SerializedName("recipient_id")
    var recipientId: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("type")
    var type: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(event)
        parcel.writeString(action)
        parcel.writeString(from)
        parcel.writeString(tripId)
        parcel.writeString(orderId)
        val userType = this.userType
        // userType and recipientType each write a flag and then the value: null writes only 0,
        // while 3 writes 1 and then 3.
        if (userType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(userType)
        }
        val recipientType = this.recipientType
        if (recipientType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(recipientType)
        }
        parcel.writeString(recipientId)
        // These coordinates are strings, not doubles as in LocationEvent, so they are parcelled as
        // plain strings and a null needs no flag.
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(timestamp)
        // type is non-null with a default of 0, so it is written last as a bare int and read back
        // by the final readInt in createFromParcel.
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TripEvent> {
        override fun createFromParcel(parcel: Parcel): TripEvent {
            return TripEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TripEvent?> {
            return arrayOfNulls(size)
        }
    }
}
