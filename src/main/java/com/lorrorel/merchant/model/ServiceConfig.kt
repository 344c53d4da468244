/*
 * Holds a service's payment-time and pin settings from JSON and parcels them for Android. Each
 * nullable Boolean goes out as a presence flag, and only when it is present is it followed by its
 * 1 or 0 value. The two strings sit between the first and second Boolean. createFromParcel mirrors
 * this exact order.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceConfig(
    @SerializedName("payment_time_toggle")
    val paymentTimeToggle: Boolean? = false,
    @SerializedName("payment_time")
    val paymentTime: String? = null,
    @SerializedName("service_id")
    val serviceId: String? = null,
    @SerializedName("pickup_pin_enabled")
    val pickupPinEnabled: Boolean? = true,
    @SerializedName("destination_pin_enabled")
    val destinationPinEnabled: Boolean? = false
) : Parcelable {

    /**
     * Tri-state encoding. null writes 0 only, true writes 1 then 1, and false writes 1 then 0. For
     * example, pickupPinEnabled = false produces 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (paymentTimeToggle == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (paymentTimeToggle) 1 else 0)
        }
        parcel.writeString(paymentTime)
        parcel.writeString(serviceId)
        if (pickupPinEnabled == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (pickupPinEnabled) 1 else 0)
        }
        if (destinationPinEnabled == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (destinationPinEnabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceConfig> {
        /**
         * A decoded null is passed on as null, so it does not fall back to the constructor
         * defaults (pickup true, others false).
         */
        override fun createFromParcel(parcel: Parcel): ServiceConfig {
            // Nullable booleans: presence flag, then the value
            return ServiceConfig(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServiceConfig?> {
            return arrayOfNulls(size)
        }
    }
}
