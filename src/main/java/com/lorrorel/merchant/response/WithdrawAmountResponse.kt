/*
 * Parsed reply to a withdrawal: a success flag, a String error code and an optional
 * WithdrawalDetail, each keeping its default when its key is absent.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.WithdrawalDetail

data class WithdrawAmountResponse(

        @field:SerializedName("success")
        val isSuccess: Boolean = false,

        @field:SerializedName("error_code")
        val errorCode: String? = null,

        @field:SerializedName("withdrawal_detail")
        val withdrawalDetail: WithdrawalDetail? = null
)
