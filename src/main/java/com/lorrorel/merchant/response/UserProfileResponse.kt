/*
 * Maps a user profile reply from JSON and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the eight fields in constructor order, and CREATOR.createFromParcel reads
 * them back in that same order. Adding, removing or reordering a field means changing both sides
 * together, or later values are read from the wrong slots.
 */
package com.lorrorel.merchant.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("user_type")
    val userType: Int? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        // A presence flag precedes the value when userType is set
        if (userType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userType)
        }
        parcel.writeString(userId)
        // The boolean goes out as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(errorCode)
        parcel.writeString(message)
        parcel.writeString(lastName)
        parcel.writeString(firstName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfileResponse> {
        override fun createFromParcel(parcel: Parcel): UserProfileResponse {
            // The arguments are positional and must follow the write order: image, userType,
            // userId, isSuccess, errorCode, message, lastName, firstName.
            return UserProfileResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<UserProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
