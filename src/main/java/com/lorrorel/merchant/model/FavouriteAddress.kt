package com.lorrorel.merchant.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.R

/**
 * Representation of a user favorite address.
 */
data class FavouriteAddress(

    @SerializedName(value = "_id")
    var id: String? = null,

    // address Name
    @SerializedName(value = "address_name")
    var addressName: String? = null,

    // address description eg: Lomé Togo
    @SerializedName(value = "address")
    var address: String? = null,

    // geographical latitude coordinate
    @SerializedName(value = "latitude")
    var latitude: Double = 0.0,

    // geographical longitude coordinate
    @SerializedName(value = "longitude")
    var longitude: Double = 0.0,

    // drawable resource used as the address icon
    @SerializedName(value = "icon")
    var icon: Int = R.drawable.ic_fav_fill,

    // address type, "other" by default
    @SerializedName(value = "address_type")
    var addressType: String? = "other"
) {
    // helper for Google map
    fun toLatLng() = LatLng(latitude, longitude)

    /**
     * An exact 0.0 in either axis counts as missing, because 0.0 is the default. A point on the
     * equator or the prime meridian therefore reports false.
     */
    fun hasCoordinates() = latitude != 0.0 && longitude != 0.0
}
