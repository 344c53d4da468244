/*
 * Models a Gson-mapped service entry with link, name, icon, an optional Badge and ServiceConfig,
 * and sends it through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the
 * same field sequence, with both nested objects behind an int presence flag.
 */
package com.lorrorel.merchant.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Without an equals override, two instances with equal fields still compare unequal.
 */
class ServiceLink(
    @SerializedName("link") val link: String? = null,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("badge") val badge: Badge? = null,
    @SerializedName("image") val image: Int = 0,
    @SerializedName("id") val id: String? = null,
    @SerializedName("config") var config: ServiceConfig? = null,
    @SerializedName("linked_transport_service") val linkedTransportService: String? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(link)
    parcel.writeInt(type)
    parcel.writeString(name)
    parcel.writeString(icon)
    if (badge == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      badge.writeToParcel(parcel, flags)
    }
    parcel.writeInt(image)
    parcel.writeString(id)
    if (config == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // config is a var property, so the null check above cannot smart-cast it and the !! is
      // needed to call writeToParcel.
      config!!.writeToParcel(parcel, flags)
    }

    parcel.writeString(linkedTransportService)
  }

  companion object CREATOR : Parcelable.Creator<ServiceLink> {
    override fun createFromParcel(parcel: Parcel): ServiceLink {
      // Reads are positional in constructor order; a 0 flag yields null for badge or config
      // without reading their bytes.
      return ServiceLink(
              parcel.readString(), parcel.readInt(), parcel.readString(),
              parcel.readString(),
              if (parcel.readInt() == 0) null else Badge.CREATOR.createFromParcel(parcel),
              parcel.readInt(), parcel.readString(),
              if (parcel.readInt() != 0) ServiceConfig.CREATOR.createFromParcel(parcel) else null,
              parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<ServiceLink?> {
      return arrayOfNulls(size)
    }
  }
}
