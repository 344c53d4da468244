package com.lorrorel.merchant.app.state

import java.text.DecimalFormat

/**
 * Singleton that formats monetary amounts using the app-wide currency sign and
 * a thousands-grouping decimal format.
 *
 * Currency symbol is configurable at runtime via [currencySign].
 */
class CurrencyFormatter private constructor() {
    /** Thousands-grouped format with at most two decimals, e.g. 1234.56 → "1,234.56". */
    private val amountFormat = DecimalFormat("###,###.##")
    /** The currency symbol shown after (or before) the amount. */
    var currencySign = "F"
    /** When true the sign is prefixed to the amount: "F 1,234"; otherwise suffixed: "1,234 F". */
    private var currencyPrefixed = false

    fun setCurrencyPrefixed(prefixed: Boolean) {
        currencyPrefixed = prefixed
    }

    /**
     * Formats [amount] as a currency string according to the current sign and prefix setting.
     * Pass `null` or an unrecognised type to emit `"0 F"` / `"F 0"`.
     */
    fun formatAmount(amount: Any?): String {
        // Only Double is number-formatted; a String is inserted verbatim, and Int, Long or null
        // fall to the zero branch.
        return when (amount) {
            is String -> {
                if (currencyPrefixed) "$currencySign ${amount}"
                else "${amount} ${currencySign}"
            }
            is Double -> {
                // Trailing zeros are dropped and rounding is HALF_EVEN, e.g. 1234.5 → "1,234.5",
                // 1000.0 → "1,000". Separators follow the default locale.
                if (currencyPrefixed) "$currencySign ${amountFormat.format(amount)}"
                else "${amountFormat.format(amount)} ${currencySign}"
            }
            else -> {
                if (currencyPrefixed) "$currencySign 0"
                else "0 $currencySign"
            }
        }
    }

    companion object {
        private var instance: CurrencyFormatter? = null

        fun getInstance(): CurrencyFormatter =
            instance ?: synchronized(this) {
                instance ?: CurrencyFormatter().also { instance = it }
            }
    }
}
