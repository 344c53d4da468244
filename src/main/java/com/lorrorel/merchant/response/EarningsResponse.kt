/*
 * Gson model for an earnings reply, holding a success flag, an error code and an earnings summary.
 */
package com.lorrorel.merchant.response

import com.lorrorel.merchant.model.EarningsSummary
import com.google.gson.annotations.SerializedName

class EarningsResponse {
  @SerializedName(value = "success")
  var success: Boolean = false
  @SerializedName(value = "error_code")
  var errorCode: String? = null
  /**
   * Starts as a fresh empty summary, so it is not null when the key is missing.
   */
  @SerializedName(value = "earnings")
  val earnings = EarningsSummary()
}
