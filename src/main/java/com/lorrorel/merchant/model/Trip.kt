/*
 * Models one trip: its fare amounts, payment mode, locations, addresses, provider details and
 * status flags. Gson fills it from JSON keys named by @SerializedName, and the hand-written
 * Parcelable code carries it between Android components. writeToParcel and
 * CREATOR.createFromParcel walk the same 42 constructor properties in the same order, because a
 * Parcel has no field names and is read back purely by position. Any property added to the
 * constructor needs a matching write and read at the same position in both methods.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, which means keys missing from the JSON keep these defaults rather than being
 * left null or zero.
 */
data class Trip(
    @SerializedName("cash_payment")
    var cashPayment: Double = 0.0,
    @SerializedName("currency")
    var currency: String? = "",
    @SerializedName("payment_mode")
    var paymentMode: Int = 0,
    @SerializedName("promo_payment")
    var promoPayment: Double = 0.0,
    @SerializedName("total")
    var total: Double = 0.0,
    @SerializedName("trip_type")
    var tripType: Int = 0,
    @SerializedName("providerLocation")
    val providerLocation: List<String>? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("is_provider_status")
    val isProviderStatus: Int = 0,
    @SerializedName("is_provider_rated")
    val isProviderRated: Int = 0,
    @SerializedName("is_provider_accepted")
    val isProviderAccepted: Int = 0,
    @SerializedName("is_fixed_fare")
    val isFixedFare: Boolean = false,
    @SerializedName("is_trip_end")
    val isTripEnd: Int = 0,
    @SerializedName("referral_payment")
    val referralPayment: Double = 0.0,
    @SerializedName("unique_id")
    val uniqueId: Int = 0,
    @SerializedName("bearing")
    private val bearing: Double = 0.0,
    @SerializedName("is_tip")
    val isTip: Boolean = false,
    @SerializedName("is_driver_favorite")
    var isFavDriver: Boolean = false,
    @SerializedName("trip_type_amount")
    val tripTypeAmount: Double = 0.0,
    @SerializedName("unit")
    val unit: Int = 0,
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("destinationLocation")
    val destinationLocation: List<String>? = null,
    @SerializedName("total_after_surge_fees")
    val totalAfterSurgeFees: Double = 0.0,
    @SerializedName("is_surge_hours")
    val isSurgeHours: Int = 0,
    @SerializedName("source_address")
    val sourceAddress: String? = null,
    @SerializedName("current_provider")
    val currentProvider: String? = null,
    @SerializedName("eta_distance")
    private val etaDistance: Double = 0.0,
    @SerializedName("eta_time")
    private val etaTime: Double = 0.0,
    @SerializedName("destination_address")
    val destinationAddress: String? = null,
    @SerializedName("service_type_id")
    val serviceTypeId: String? = null,
    @SerializedName("promo_code")
    val promoCode: String? = null,
    @SerializedName("provider_first_name")
    val providerFirstName: String? = null,
    @SerializedName("provider_last_name")
    val providerLatName: String? = null,
    @SerializedName("sourceLocation")
    val sourceLocation: List<String>? = null,
    @SerializedName("corporate_account_id")
    val corporateAccountId: String? = null,
    @SerializedName("trip_name")
    val tripTitle: String? = null,
    @SerializedName("start_pin")
    val tripStartPin: String? = null,
    @SerializedName("end_pin")
    val tripEndPin: String? = null,
    @SerializedName("total_distance")
    val totalDistance: Double = 0.0,
    @SerializedName("total_time")
    val totalTime: Int = 0,
    @SerializedName("is_trip_cancelled")
    val isTripCancelled: Int = 0,
    @SerializedName("user_create_time")
    val userCreateTime: Date? = null
): Parcelable {

    /** The driver's review count (BaseActivity.parseTripResponse); in the body, so not parcelled. */
    @SerializedName("total_provider_review")
    var totalProviderReview: Int = 0

    // The write order here defines the parcel layout. It follows the constructor order exactly,
    // because createFromParcel passes its reads to the constructor positionally.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(cashPayment)
        parcel.writeString(currency)
        parcel.writeInt(paymentMode)
        parcel.writeDouble(promoPayment)
        parcel.writeDouble(total)
        parcel.writeInt(tripType)
        // writeStringList records a null list distinctly from an empty one, and
        // createStringArrayList on the read side gives back null for it. Null locations therefore
        // stay null after a round trip.
        parcel.writeStringList(providerLocation)
        parcel.writeString(userId)
        parcel.writeInt(isProviderStatus)
        parcel.writeInt(isProviderRated)
        parcel.writeInt(isProviderAccepted)
        // Properties declared as Boolean are stored as 1 or 0 and rebuilt with != 0. Flags
        // declared as Int, such as isTripEnd, are written as the raw number, so values other than
        // 0 or 1 survive unchanged.
        parcel.writeInt(if (isFixedFare) 1 else 0)
        parcel.writeInt(isTripEnd)
        parcel.writeDouble(referralPayment)
        parcel.writeInt(uniqueId)
        // Private properties are parcelled too, so bearing, etaDistance and etaTime keep their
        // values even though other classes cannot read them.
        parcel.writeDouble(bearing)
        parcel.writeInt(if (isTip) 1 else 0)
        parcel.writeInt(if (isFavDriver) 1 else 0)
        parcel.writeDouble(tripTypeAmount)
        parcel.writeInt(unit)
        parcel.writeString(id)
        parcel.writeStringList(destinationLocation)
        parcel.writeDouble(totalAfterSurgeFees)
        parcel.writeInt(isSurgeHours)
        parcel.writeString(sourceAddress)
        parcel.writeString(currentProvider)
        parcel.writeDouble(etaDistance)
        parcel.writeDouble(etaTime)
        parcel.writeString(destinationAddress)
        parcel.writeString(serviceTypeId)
        parcel.writeString(promoCode)
        parcel.writeString(providerFirstName)
        parcel.writeString(providerLatName)
        parcel.writeStringList(sourceLocation)
        parcel.writeString(corporateAccountId)
        parcel.writeString(tripTitle)
        parcel.writeString(tripStartPin)
        parcel.writeString(tripEndPin)
        parcel.writeDouble(totalDistance)
        parcel.writeInt(totalTime)
        parcel.writeInt(isTripCancelled)
        // The Date goes in as a Serializable and is cast back to Date? on read. A null
        // userCreateTime round-trips as null.
        parcel.writeSerializable(userCreateTime)
    }

    // Returns 0 because none of the parcelled properties is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Trip> {
        /**
         * Each read matches the write at the same position in writeToParcel. Reading one slot with
         * the wrong type or out of order shifts every later value. For example, swapping the two
         * readDouble calls for etaDistance and etaTime would silently exchange them.
         * totalProviderReview is not restored and falls back to 0.
         */
        override fun createFromParcel(parcel: Parcel): Trip {
            return Trip(
                parcel.readDouble(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readSerializable() as Date?
            )
        }

        /**
         * Gives Android an array of nulls of the requested size, which it fills when unparcelling
         * arrays of trips.
         */
        override fun newArray(size: Int): Array<Trip?> {
            return arrayOfNulls(size)
        }
    }
}
