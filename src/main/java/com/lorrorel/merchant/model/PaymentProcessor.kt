package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A data class representation of the payment processors.
 *
 * @property logoUrl The logo img url of the payment provider
 * @property processorDisplayName The display name
 * @property addTokenText   The text for adding a token
 * @property selectTokenText The text for selecting a token
 * @property id Processor id
 * @property paymentMode Mode of payment
 * @property topUpRequiredParams   The parameters required for the top up operation
 * @property withdrawalRequiredParams  The parameters required for the withdrawal operations
 */
data class PaymentProcessor(
    @SerializedName("logo_url")
    val logoUrl: String? = null,
    @SerializedName("processor_display_name")
    val processorDisplayName: String? = null,
    @SerializedName("add_token_text")
    val addTokenText: String? = null,
    @SerializedName("select_token_text")
    val selectTokenText: String? = null,
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("payment_mode")
    val paymentMode: Int = 0,
    @SerializedName("top_up_required_params")
    val topUpRequiredParams: ArrayList<RequiredParams>? = null,
    @SerializedName("withdrawal_required_params")
    val withdrawalRequiredParams: ArrayList<RequiredParams>? = null
) : Parcelable {

    /**
     * Reads must follow the exact order and types that writeToParcel writes, since a Parcel has no
     * field names. Moving or adding a field on one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        topUpRequiredParams = parcel.let {
            // A leading 0 marks a null list. 1 is followed by the size and the elements, so null
            // and an empty list stay distinct after a round trip.
            if (it.readInt() == 0) null
            else {
                // Element count followed by the elements, as written by writeToParcel
                val size = it.readInt()
                // Each RequiredParams.CREATOR.createFromParcel call must read exactly what
                // RequiredParams.writeToParcel wrote, or the next element and
                // withdrawalRequiredParams read from the wrong position.
                ArrayList<RequiredParams>(size).apply {
                    for (index in 0 until size) add(RequiredParams.CREATOR.createFromParcel(it))
                }
            }
        },
        withdrawalRequiredParams = parcel.let {
            if (it.readInt() == 0) null
            else {
                val size = it.readInt()
                ArrayList<RequiredParams>(size).apply {
                    for (index in 0 until size) add(RequiredParams.CREATOR.createFromParcel(it))
                }
            }
        }
    )

    /**
     * A string representation of the model of type Processors
     */
    override fun toString(): String {
        return "Processors(logoUrl=$logoUrl, processorDisplayName=$processorDisplayName, addTokenText=$addTokenText, " +
            "selectTokenText=$selectTokenText, id=$id, paymentMode=$paymentMode, TopUpRequiredParams=$topUpRequiredParams, " +
            "WithdrawalRequiredParams=$withdrawalRequiredParams)"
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
        dest.writeString(logoUrl)
        dest.writeString(processorDisplayName)
        dest.writeString(addTokenText)
        dest.writeString(selectTokenText)
        dest.writeString(id)
        dest.writeInt(paymentMode)
        // Writes a presence flag, then the size, then the elements. For example, two entries give
        // 1, 2, entry, entry. The constructor reads them back in that same order.
        if (topUpRequiredParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topUpRequiredParams.size)
            topUpRequiredParams.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // Written after topUpRequiredParams, so it must also be read after it.
        if (withdrawalRequiredParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(withdrawalRequiredParams.size)
            withdrawalRequiredParams.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Initialize model from calling its CREATOR
     */
    companion object CREATOR : Parcelable.Creator<PaymentProcessor> {
        override fun createFromParcel(parcel: Parcel): PaymentProcessor {
            return PaymentProcessor(parcel)
        }

        override fun newArray(size: Int): Array<PaymentProcessor?> {
            return arrayOfNulls(size)
        }
    }
}
