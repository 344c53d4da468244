/*
 * Carries an event id and a required event name through JSON and parcels. The class is open so
 * other classes may extend it, though CREATOR always builds a plain EventPayload.
 */
package com.lorrorel.merchant.push.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class EventPayload(
    @SerializedName("id") private val eventId: String?,
    @SerializedName("event") val event: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(event)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventPayload> {
            override fun createFromParcel(parcel: Parcel): EventPayload {
                // Reads eventId before event, matching writeToParcel. The !! throws if event comes
                // back null.
                return EventPayload(
                    eventId = parcel.readString(),
                    event = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EventPayload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
