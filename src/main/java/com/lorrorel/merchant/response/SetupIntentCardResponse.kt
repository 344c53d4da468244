/*
 * Holds the client secret from the reply; it defaults to an empty string, not null, when the key
 * is absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

data class SetupIntentCardResponse(

	@SerializedName("client_secret")
    val clientSecret: String? = "",

) : IntentionResponse()
