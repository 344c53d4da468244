/*
 * Holds one wallet history entry as Gson maps it from JSON: a timestamp, the amount added, the
 * running total, a description and several integer status and type codes.
 */
package com.lorrorel.merchant.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor and absent keys keep
 * these values.
 */
data class WalletHistory(
    @SerializedName("created_at")
    val createdAt: Date? = null,

    @SerializedName("wallet_status")
    val walletStatus: Int = 0,

    @SerializedName("added_wallet")
    val addedWallet: Double = 0.0,

    @SerializedName("total_wallet_amount")
    val totalWalletAmount: Double = 0.0,

    @SerializedName("wallet_description")
    val walletDescription: String? = null,

    @SerializedName("paygate_global_status")
    val paygateGlobalStatus: Int = 0,

    @SerializedName("tmoney_status")
    val tMoneyStatus: Int = 0,

    @SerializedName("transaction_type")
    val transactionType: Int = 0,

    @SerializedName("referral_status")
    val referralStatus: Int = 0,

    @SerializedName("withdrawal_status")
    val withdrawStatus: Int = 0,
)
