/*
 * Carries a promo code's server fields, which Gson reads from snake_case JSON keys, and passes
 * them between Android components as a Parcelable. writeToParcel writes all thirteen constructor
 * values in a fixed order. CREATOR rebuilds the object by reading the same types in the same
 * order, because a Parcel stores no field names. Adding or reordering a field means changing both
 * lists together.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these values.
 */
data class PromoCode(
        @SerializedName("promo_code_id")
        var promoCodeId: String? = null,
        @SerializedName("usage_count")
        val usageCount : Int = 0,
        @SerializedName("max_uses")
        var maxUses : Int = 0,
        @SerializedName("expiry_date")
        var expiryDate: Date? = null,
        @SerializedName("promo_code")
        var promoCode: String? = null,
        @SerializedName("vehicle_type_name")
        val vehicleTypeName: String? = null,
        @SerializedName("type")
        var type: Int = 0,
        @SerializedName("is_default")
        var isDefault: Boolean = false,
        @SerializedName("value")
        var value: Double = 0.0,
        @SerializedName("max_amount")
        var maxAmount: Double = 0.0,
        @SerializedName("zone_limit")
        val isZoneLimit: Boolean = false,
        @SerializedName("min_order_amount")
        val minOrderAmount: Double = 0.0,
        @SerializedName("promo_discount")
        var promoDiscount : String? = null

) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
                writeString(promoCodeId)
                writeInt(usageCount)
                writeInt(maxUses)
                // Date is Serializable, so the nullable expiry date is written with Java
                // serialization and cast back to Date? when read.
                writeSerializable(expiryDate)
                writeString(promoCode)
                writeString(vehicleTypeName)
                writeInt(type)
                // Both booleans travel as ints: true becomes 1 and false becomes 0, and the reader
                // treats any nonzero value as true.
                writeInt((if (isDefault) 1 else 0))
                writeDouble(value)
                writeDouble(maxAmount)
                writeInt((if (isZoneLimit) 1 else 0))
                writeDouble(minOrderAmount)
                writeString(promoDiscount)

        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PromoCode> = object : Parcelable.Creator<PromoCode> {
                        // Each read consumes the next slot. Swapping two reads of the same type,
                        // such as value and maxAmount, would mix up the values silently instead of
                        // failing.
                        override fun createFromParcel(source: Parcel): PromoCode =
                                PromoCode(
//order of property is very important : during parcelable
                                        source.readString(),
                                        source.readInt(),
                                        source.readInt(),
                                        source.readSerializable() as Date?,
                                        source.readString(),
                                        source.readString(),
                                        source.readInt(),
                                        source.readInt() != 0,
                                        source.readDouble(),
                                        source.readDouble(),
                                        source.readInt() != 0,
                                        source.readDouble(),
                                        source.readString()
                                )

                        override fun newArray(size: Int): Array<PromoCode?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
