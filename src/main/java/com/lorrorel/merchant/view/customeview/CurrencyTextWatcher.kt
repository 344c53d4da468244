/*
 * Keeps a CurrencyEditText formatted as the user types. It extracts the digits, stores them as the
 * field's numeric value and replaces the text with CurrencyFormatter's formatting of that value.
 * It detaches itself around every setText so its own edit does not trigger it again, and it
 * reattaches afterwards.
 */
package com.lorrorel.merchant.view.customeview

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.lorrorel.merchant.app.state.CurrencyFormatter

internal class CurrencyTextWatcher internal constructor(private val editText: CurrencyEditText) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
       //This is not used
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
       //This is not used
    }

    override fun afterTextChanged(editable: Editable?) {
        editText.removeTextChangedListener(this)
        // Text that is blank once the currency code is removed resets the value to 0 and clears
        // the field.
        if (TextUtils.isEmpty(
                editable.toString().replace(
                    CurrencyEditText.readCurrencyCode(editText), ""
                ).trim()
            )
        ) {
            CurrencyEditText.writeNumericValue(editText, 0.0)
            editText.setText("")
            editText.addTextChangedListener(this)
            return
        }

        var digits = editable.toString().replace("\\D+".toRegex(), "")
        // Only one trailing digit is dropped; with a max length of 6, typing "1234567" gives
        // "123456".
        if (digits.length > CurrencyEditText.readMaxLength(editText)) {
            digits = digits.substring(0, digits.length - 1)
        }
        // Text with no digits, such as "abc", yields an empty string whose parse fails, so the
        // value becomes 0.0.
        val number = try {
            digits.toDouble()
        } catch (e: Exception) {
            0.0
        }
        CurrencyEditText.writeNumericValue(editText, number)
        val formattedString = CurrencyFormatter.getInstance().formatAmount(CurrencyEditText.readNumericValue(editText))

        editText.setText(formattedString)

        editText.setSelection(CurrencyEditText.readEndingSelection(editText))
        editText.addTextChangedListener(this)
    }
}
