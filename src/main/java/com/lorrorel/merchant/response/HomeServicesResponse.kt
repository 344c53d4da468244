/*
 * Carries the list of service links that Gson decodes, beside the fields declared by
 * IntentionResponse.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.ServiceLink

data class HomeServicesResponse(

	@SerializedName("services")
	val services: ArrayList<ServiceLink>? = null

) : IntentionResponse()
