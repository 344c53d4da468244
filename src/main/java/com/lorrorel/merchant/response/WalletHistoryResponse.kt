/*
 * Holds one page of wallet history with the wallet balance, its currency sign and code, a status
 * flag, a message and an error code.
 */
package com.lorrorel.merchant.response

import com.google.gson.annotations.SerializedName
import com.lorrorel.merchant.model.WalletHistory

/**
 * hasMore and nextPage are val, unlike the other fields, so after parsing only the balance,
 * status, currency, list, message and error fields can be reassigned.
 */
data class WalletHistoryResponse(

    @field:SerializedName("wallet")
    var wallet: Double = 0.0,

    @field:SerializedName("success")
    var isSuccess: Boolean = false,

    @field:SerializedName("currencysign")
    var currencysign: String? = null,

    @field:SerializedName("wallet_history")
    var walletHistory: List<WalletHistory>? = null,

    @field:SerializedName("message")
    var message: String? = null,

    @field:SerializedName("wallet_currency_code")
    var walletCurrencyCode: String? = null,

    @field:SerializedName("error_code")
    var errorCode: String? = null,

    @field:SerializedName("has_more")
    val hasMore: Boolean = false,

    @field:SerializedName("next_page")
    val nextPage: Int = 0
)
