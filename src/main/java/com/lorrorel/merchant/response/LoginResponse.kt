/*
 * Decodes the login reply into the merchant user's profile, session token, country details and
 * linked accounts, on top of IntentionResponse.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.Accounts
import com.lorrorel.merchant.model.CountryDetail

/**
 * Every field is optional: strings and objects stay null and isApproved stays false when its key
 * is missing, so an absent flag looks like an unapproved user.
 */
data class LoginResponse(

        @SerializedName("country_detail")
        val countryDetail: CountryDetail? = null,

        @SerializedName("first_name")
        val firstName: String? = null,

        @SerializedName("email")
        val email: String? = null,

        @SerializedName("picture")
        val picture: String? = null,

        @SerializedName("token")
        val token: String? = null,

        @SerializedName("merchant_user_id")
        val merchantUserId: String? = null,

        @SerializedName("phone")
        val phone: String? = null,

        @SerializedName("is_approved")
        val isApproved: Boolean = false,

        @SerializedName("referral_code")
        val referralCode: String? = null,

        @SerializedName("accounts")
        val accounts: ArrayList<Accounts>? = null
) : IntentionResponse()
