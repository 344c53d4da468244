/*
 * Holds one country record that Gson reads from JSON, with each property bound to its snake-case
 * key through @SerializedName.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON stay 0 or null.
 */
data class CountryDetail(

	@SerializedName("display_currency")
	val displayCurrency: Int = 0,

	@SerializedName("countryphonecode")
	val countryPhoneCode: String? = null,

	@SerializedName("display_decimal")
	val displayDecimal: Int = 0,

	@SerializedName("countryname")
	val countryName: String? = null,

	@SerializedName("_id")
	val id: String? = null,

	@SerializedName("flag_url")
	val flagUrl: String? = null,

	@SerializedName("phone_number_length")
	val phoneNumberLength: Int = 0,

	@SerializedName("currencycode")
	val currencyCode: String? = null,

	@SerializedName("currencysign")
	val currencysign: String? = null,

	@SerializedName("display_time")
	val displayTime: Int = 0
)
