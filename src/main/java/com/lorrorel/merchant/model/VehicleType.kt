package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A representation of the [VehicleType]
 *
 * @property isSelected Holds a boolean value giving the status of current selection.
 * @property id _id.
 * @property typeId typeId
 * @property pricePerUnitDistance Price per unit distance
 * @property basePrice Base price
 * @property basePriceDistance Base price distances
 * @property priceForTotalTime Price for total time
 * @property minFare Minimum fare
 * @property surgeMultiplier Surge multiplier.
 * @property surgeStartHour When it starts
 * @property surgeEndHour When it ends
 * @property isSurgeHours Surge hours indicator
 * @property typeDetails A [TypeDetails] instance.
 * @property isDefault Check if is default.
 * @property isApplySurgePrice Whether the surge price applies
 * @property isApplyExcessPickupFee Whether the excess pickup fee applies
 */
data class VehicleType(
    var isSelected: Boolean = false,
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("typeid")
    val typeId: String? = null,
    @SerializedName("price_per_unit_distance")
    val pricePerUnitDistance: Double = 0.0,
    @SerializedName("base_price")
    val basePrice: Double = 0.0,
    @SerializedName("base_price_distance")
    val basePriceDistance: Int = 0,
    @SerializedName("price_for_total_time")
    val priceForTotalTime: Double = 0.0,
    @SerializedName("min_fare")
    val minFare: Double = 0.0,
    @SerializedName("surge_multiplier")
    val surgeMultiplier: String? = null,
    @SerializedName("surge_start_hour")
    val surgeStartHour: String? = null,
    @SerializedName("surge_end_hour")
    val surgeEndHour: String? = null,
    @SerializedName("is_surge_hours")
    val isSurgeHours: Int = 0,
    @SerializedName("type_details")
    val typeDetails: TypeDetails? = null,
    var etaTime: String? = null,
    @SerializedName("is_default")
    val isDefault: Boolean = false,
    @SerializedName("is_apply_surge_price")
    val isApplySurgePrice: Boolean = false,
    @SerializedName("is_apply_excess_pickup_fee")
    val isApplyExcessPickupFee: Boolean = false,
    @SerializedName("excess_pickup_limit")
    val excessPickupLimit: Double = 0.0,
) : Parcelable {

    /**
     * Positional reads must match the order of writeToParcel exactly, including isSelected and
     * etaTime. Those two carry no SerializedName, so Gson matches them by field name, but they
     * still travel through the Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.let {
            // A 0 flag means typeDetails was null. Otherwise TypeDetails reads its own fields
            // right here, before etaTime.
            if (it.readInt() == 0) null
            else TypeDetails.CREATOR.createFromParcel(it)
        },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readDouble(),
    )

    /**
     * A string representation of the model of type VehicleType.
     */
    override fun toString(): String {
        return "VehicleType(isSelected=$isSelected, id=$id, typeId=$typeId, " +
            "pricePerUnitDistance=$pricePerUnitDistance, basePrice=$basePrice, basePriceDistance=$basePriceDistance, " +
            "priceForTotalTime=$priceForTotalTime, minFare=$minFare, surgeMultiplier=$surgeMultiplier, " +
            "surgeStartHour=$surgeStartHour, surgeEndHour=$surgeEndHour, isSurgeHours=$isSurgeHours, typeDetails=$typeDetails, " +
            "etaTime=$etaTime, isDefault=$isDefault, isApplySurgePrice=$isApplySurgePrice, " +
            "isApplyExcessPickupFee=$isApplyExcessPickupFee, excessPickupLimit=$excessPickupLimit)"
    }

    /**
     * Describes the marshaled data representation of this Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The writeToParcel ensures that all the state of the object is saved correctly
     * before the object is "destroyed".
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0 ints. The reader treats any nonzero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(id)
        dest.writeString(typeId)
        dest.writeDouble(pricePerUnitDistance)
        dest.writeDouble(basePrice)
        dest.writeInt(basePriceDistance)
        dest.writeDouble(priceForTotalTime)
        dest.writeDouble(minFare)
        dest.writeString(surgeMultiplier)
        dest.writeString(surgeStartHour)
        dest.writeString(surgeEndHour)
        dest.writeInt(isSurgeHours)
        // The flag is needed because a nested Parcelable cannot be written as null directly. It
        // must mirror the null check in the constructor.
        if (typeDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            typeDetails.writeToParcel(dest, flags)
        }
        dest.writeString(etaTime)
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (isApplySurgePrice) 1 else 0)
        dest.writeInt(if (isApplyExcessPickupFee) 1 else 0)
        // Last field in the stream. A new field should be appended here and read last in the
        // constructor.
        dest.writeDouble(excessPickupLimit)
    }

    /**
     * Initialize model from calling its CREATOR
     */
    companion object CREATOR : Parcelable.Creator<VehicleType> {
        override fun createFromParcel(parcel: Parcel): VehicleType {
            return VehicleType(parcel)
        }

        override fun newArray(size: Int): Array<VehicleType?> {
            return arrayOfNulls(size)
        }
    }
}
