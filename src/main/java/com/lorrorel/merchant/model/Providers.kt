/*
 * Holds a Gson-mapped list of location strings with a bearing and compares instances by both.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

class Providers(
        @SerializedName("providerLocation")
        val providerLocation: List<String>? = null,
        @SerializedName("bearing")
        val bearing: Double = 0.0
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Providers) return false

    // Lists match only with the same elements in the same order; two null lists are equal.
    if (providerLocation != other.providerLocation) return false
    if (bearing.compareTo(other.bearing) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    var result = providerLocation?.hashCode() ?: 0
    // The bearing's Double hash folds in with multiplier 31.
    result = 31 * result + bearing.hashCode()
    return result
  }

  override fun toString(): String {
    return "Providers(providerLocation=$providerLocation, bearing=$bearing)"
  }
}
