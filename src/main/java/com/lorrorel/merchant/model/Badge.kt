/*
 * Carries one integer value mapped from JSON by Gson and moves it through an Android Parcel as a
 * single int, with equality and hash based on that value.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Badge(
    @SerializedName("value") val value: Int = 0
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Badge) return false

    if (value != other.value) return false

    return true
  }

  override fun hashCode(): Int {
    // The value itself is the hash, so equal badges always hash alike.
    return value
  }

  override fun toString(): String {
    return "Badge(value=$value)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(value)
  }

  companion object CREATOR : Parcelable.Creator<Badge> {
    override fun createFromParcel(parcel: Parcel): Badge {
      // Reads the one int writeToParcel wrote.
      return Badge(parcel.readInt())
    }

    override fun newArray(size: Int): Array<Badge?> {
      return arrayOfNulls(size)
    }
  }
}
