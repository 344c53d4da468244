/*
 * Maps integer codes to fixed name strings for payment types and address list types; unknown codes
 * fall back to "cash" and "map".
 */
package com.lorrorel.merchant.data.utils

object PaymentAndListNames {
    fun getPaymentName(paymentType: Int): String {
        return when (paymentType) {
            0 -> "card"
            2 -> "wallet"
            3 -> "corporate"
            1 -> "cash"
            else -> "cash"
        }
    }

    fun getAddressListName(type: Int): String {
        return when (type) {
            0 -> "recent_address_list"
            1, 2, 3 -> "favourite_address_list"
            4 -> "search_result_list"
            else -> "map"
        }
    }
}
