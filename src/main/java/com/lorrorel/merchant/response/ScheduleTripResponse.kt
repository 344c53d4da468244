/*
 * Holds scheduled trips as untyped elements, which Gson decodes into generic maps, lists or
 * primitives.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class ScheduleTripResponse(

	@field:SerializedName("scheduledtrip")
	var scheduledtrip: List<Any?>? = null
) : IntentionResponse()
