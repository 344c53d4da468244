package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName

/**
 * Open so subclasses can add fields; Gson also fills these inherited ones. isReferral defaults to
 * 0.
 */
open class IntentionResponse(@SerializedName("success") var success: Boolean = false,
                             @SerializedName("error_code") var errorCode: String? = null,
                             @SerializedName("message") var message: String? = null,
                             @SerializedName("is_referral") var isReferral: Int = 0,
                             @SerializedName("intention_id") var intentionId: String? = null) {
    /** The name most callers read "success" under; not a JSON field (no backing field). */
    val isSuccess: Boolean get() = success
}
