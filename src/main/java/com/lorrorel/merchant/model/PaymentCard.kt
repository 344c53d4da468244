/*
 * Describes one saved payment card as read from JSON, with cardId taken from the _id key, and
 * carries it between components as a Parcelable. The fields are written and read back in one order
 * (cardType, lastFour, cardId, isDefault), and both sides must change together.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentCard(
    @SerializedName("card_type") var cardType: String? = null,
    @SerializedName("last_four") var lastFour: String? = null,
    @SerializedName("_id") var cardId: String? = null,
    @SerializedName("is_default") var isDefault: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Card(cardType=$cardType, lastFour=$lastFour, cardId=$cardId, isDefault=$isDefault)"
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(cardType)
        out.writeString(lastFour)
        out.writeString(cardId)
        // isDefault is an Int flag, so it goes through the Parcel as an int rather than a boolean.
        out.writeInt(isDefault)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCard> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<PaymentCard> {
            override fun createFromParcel(parcel: Parcel): PaymentCard {
                return PaymentCard(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<com.lorrorel.merchant.model.PaymentCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
