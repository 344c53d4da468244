/*
 * Carries one action entry that Gson fills by its serialized names and that is passed between
 * Android components as a Parcelable. writeToParcel and the CREATOR's createFromParcel must keep
 * the same order (label, action, image, icon, activity) because a Parcel is read back by position,
 * so a new field has to go into both.
 */
package com.lorrorel.merchant.model

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ActionItem(
    @SerializedName("label") val label: String? = null,
    @SerializedName("action") val action: String? = "none",
    @SerializedName("image") val image: String? = null,
    @SerializedName("icon") val icon: Int = 0,
    @SerializedName("activity") val activity: Intent? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(label)
        out.writeString(action)
        out.writeString(image)
        out.writeInt(icon)
        out.writeParcelable(activity, flag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionItem> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<ActionItem> {
            override fun createFromParcel(parcel: Parcel): ActionItem {
                // The Intent comes back as a nested Parcelable, so it is read with this class's
                // class loader.
                return ActionItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readParcelable(ActionItem::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<com.lorrorel.merchant.model.ActionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
