/*
 * Describes a merchant category read from JSON via Gson that can also be passed between Android
 * components as a Parcelable. writeToParcel and the private creator form a pair: the creator
 * rebuilds the object by reading four strings in exactly the order they were written.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MerchantCategory(
    @SerializedName("name") val name: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
) : Parcelable {
    override fun toString(): String {
        return "MerchantCategories(name=$name, id=$id, image=$imageUrl, iconUrl=$iconUrl)"
    }

    /**
     * The order of these writes is the parcel layout; reordering them without reordering the reads
     * in createFromParcel would swap values between properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(id)
        out.writeString(imageUrl)
        out.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    private class MerchantCategoryCreator : Parcelable.Creator<MerchantCategory> {
        override fun createFromParcel(`in`: Parcel): MerchantCategory {
            return MerchantCategory(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<MerchantCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantCategory> = MerchantCategoryCreator()
    }

}
