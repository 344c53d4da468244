/*
 * Maps an address of name, city, state and country from JSON through Gson, renders it as one
 * comma-joined line, and gives value equality over all four fields.
 */
package com.lorrorel.merchant.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class Address2(
        @SerializedName("country")
        val country: String? = null,
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("state")
        val state: String? = null
) {
  override fun toString(): String {
    val addressStr = StringBuilder()
    // Empty or null city, state and country are skipped along with their comma; for example name
    // Home, city Pune, empty state and country India gives Home,Pune,India.
    addressStr.append(name)
    if (!TextUtils.isEmpty(city)) {
      addressStr.append(",")
      addressStr.append(city)
    }
    if (!TextUtils.isEmpty(state)) {
      addressStr.append(",")
      addressStr.append(state)
    }
    if (!TextUtils.isEmpty(country)) {
      addressStr.append(",")
      addressStr.append(country)
    }
    return addressStr.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Address2) return false

    if (country != other.country) return false
    if (city != other.city) return false
    if (name != other.name) return false
    if (state != other.state) return false

    return true
  }

  override fun hashCode(): Int {
    // Nulls count as 0 and the fields fold in with multiplier 31, so equal addresses hash alike.
    var result = country?.hashCode() ?: 0
    result = 31 * result + (city?.hashCode() ?: 0)
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (state?.hashCode() ?: 0)
    return result
  }

}
