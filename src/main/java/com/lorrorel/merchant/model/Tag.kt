/*
 * Pairs a string value with a selected flag, both defaulted.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

data class Tag(@SerializedName("value") val value: String = "", @SerializedName("selected") val isSelected: Boolean = false)
