/*
 * Gson model for a nearby provider lookup, holding a provider list, the nearest provider's ETA, a
 * message and an error code.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.Providers
import com.google.gson.annotations.SerializedName

/**
 * The ETA is kept as a string with no parsing, and providers stays null rather than empty when the
 * key is missing.
 */
data class GetNearByProviderResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("nearest_provider_eta") val nearestProviderEta: String? = null,
    @SerializedName("providers") var providers: List<Providers>? = null
)
