/*
 * A numeric-input edit text that holds a parsed amount and the currency sign read from
 * CurrencyFormatter when the view is built. The init block attaches a CurrencyTextWatcher and
 * hands it this view. The companion's static read and write helpers expose the private fields, the
 * cursor end and the max length to that kind of code. Outside this class, writeNumericValue is the
 * only way to change numericValue.
 */
package com.lorrorel.merchant.view.customeview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.lorrorel.merchant.app.state.CurrencyFormatter

class CurrencyEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    var numericValue = 0.0
        private set
    /**
     * setMaxLength stores its argument plus two, so this default of 7 matches a call of
     * setMaxLength(5).
     */
    private var maxLength = 7
    private var currencyCode = "F"


    init {
        currencyCode = CurrencyFormatter.getInstance().currencySign
        inputType = InputType.TYPE_CLASS_NUMBER
        addTextChangedListener(CurrencyTextWatcher(this))
    }

    // Cursor position at the end of the entered amount
    private fun getEndingSelection(): Int {
        val textCop = text.toString()
        // Get the length of numeric characters
        return if (textCop.isNotEmpty()) {
            when {
                // A trailing digit means no suffix follows, so the whole text length is the end
                // position.
                textCop.last().isDigit() -> {
                    textCop.length
                }
                else -> textCop.replace(currencyCode, "").trim().length
            }
        } else {
            textCop.replace(Regex("[$currencyCode\\s]"), "").length
        }
    }

    fun setMaxLength(maxLength: Int) {
        // For example, setMaxLength(5) stores 7.
        this.maxLength = maxLength+2
    }

    companion object {

        @JvmStatic
        fun readCurrencyCode(editText: CurrencyEditText): String {
            return editText.currencyCode
        }

        @JvmStatic
        fun readEndingSelection(editText: CurrencyEditText): Int {
            return editText.getEndingSelection()
        }

        @JvmStatic
        fun readMaxLength(editText: CurrencyEditText): Int {
            return editText.maxLength
        }

        @JvmStatic
        fun readNumericValue(editText: CurrencyEditText): Double {
            return editText.numericValue
        }

        @JvmStatic
        fun writeNumericValue(editText: CurrencyEditText, value: Double) {
            editText.numericValue = value
        }
    }

}
