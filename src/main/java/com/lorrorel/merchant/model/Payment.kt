/*
 * Describes one payment record read from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must agree on field order and on the flags that mark
 * nullable numbers.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Payment(
    @SerializedName("created_at") val date: Date? = Date(),
    @SerializedName("_id") val id: String? = null,
    @SerializedName("unique_id") val uniqueId: String? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("transaction_type") val transactionType: Int = 18,
    @SerializedName("is_updated") var isUpdated: Boolean = false,
    var isShowFullDesc: Boolean = false
) : Parcelable, Comparable<Date> {

    /**
     * Compares this payment's creation date with a bare Date, not with another Payment; date must
     * be non-null here, or !! throws.
     */
    override fun compareTo(other: Date): Int {
        return date!!.compareTo(other!!)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeSerializable accepts a null Date, and the reading side casts the result back to
        // Date?.
        out.writeSerializable(date)
        out.writeString(id)
        out.writeString(uniqueId)
        out.writeString(this.reference)
        out.writeString(this.image)
        // A leading int flag tells the reader whether a value follows: null amount writes only 0,
        // while 12.5 writes 1 then 12.5.
        if (this.amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.amount)
        }
        out.writeString(this.description)
        out.writeString(this.lastName)
        out.writeString(this.firstName)
        // This uses the same presence flag as amount, so a null status is restored as null rather
        // than 0.
        if (this.status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.status!!)
        }
        // This is always written; the default of 18 applies only when a caller omits the argument.
        out.writeInt(this.transactionType)
        // Booleans travel as ints 1 or 0 and are read back with != 0.
        out.writeInt(if (this.isUpdated) 1 else 0)
        out.writeInt(if (this.isShowFullDesc) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
            override fun createFromParcel(parcel: Parcel): Payment {
                // Arguments are read in exactly the written order, each flag before its value, so
                // the two methods must change together.
                return Payment(
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Payment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
