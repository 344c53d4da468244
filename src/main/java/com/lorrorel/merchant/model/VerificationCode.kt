package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName

/**
 * A representation of the [VerificationCode]
 *
 * @property verificationCode The verification code
 */
data class VerificationCode(
    @SerializedName("verification_code")
    val verificationCode: String? = null,
)
