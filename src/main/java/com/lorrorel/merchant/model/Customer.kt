/*
 * Holds one customer record as Gson reads it from JSON, and can be passed between Android
 * components because the Parcelize plugin generates its Parcel code.
 */
package com.lorrorel.merchant.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Each field is nullable and has a default, so the class can be built with no arguments.
 */
@Parcelize
data class Customer(
    @SerializedName("_id") val id: String? = "",
    @SerializedName("unique_id") val uniqueId: Int? = 0,
    @SerializedName("first_name") val firstName: String? = "",
    @SerializedName("picture") val picture: String? = "",
    @SerializedName("last_name") val lastName: String? = "",
    @SerializedName("country_phone_code") val countryPhoneCode: String? = "",
    @SerializedName("phone") val phone: String? = ""
) : Parcelable
