/*
 * Carries one call message, whose fields Gson maps to and from the snake_case JSON keys in the
 * annotations, and lets it move between Android components as a Parcelable. writeToParcel and
 * createFromParcel must agree field by field: the writer emits the ten values in constructor
 * order, and the creator reads them back in that same order and passes them positionally.
 */
package com.lorrorel.merchant.realtime.call

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CallEvent(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("event")
    var event: String? = "CALL",
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("to")
    var to: String? = null,
    @SerializedName("call_id")
    var callId: String? ,
    @SerializedName("trip_id")
    var tripId: String? = null,
    @SerializedName("caller_image")
    var callerImage: String? = null,
    @SerializedName("caller_name")
    var callerName: String? = null,
    @SerializedName("signal")
    var signal: Any? = null
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(event)
        parcel.writeString(action)
        parcel.writeString(from)
        parcel.writeString(to)
        parcel.writeString(callId)
        parcel.writeString(tripId)
        parcel.writeString(callerImage)
        parcel.writeString(callerName)
        // signal may hold a value of any type, so it goes through writeValue, which tags the value
        // with its type, and createFromParcel reads it back with this class's class loader.
        parcel.writeValue(signal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallEvent> {
        override fun createFromParcel(parcel: Parcel): CallEvent {
            return CallEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(CallEvent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CallEvent?> {
            return arrayOfNulls(size)
        }
    }
}
