package com.lorrorel.merchant.view.customeview.maskededittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that formats its text by a mask once [setMask] is called: in the mask '#' takes a
 * digit and '*' a letter or digit; any other character is written where it stands. With mask
 * "##-##", typing 1234 shows "12-34". Without a mask the text stays as typed.
 */
class MaskedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyle) {

    var maskString: String? = null
        private set

    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val mask = maskString ?: return
                if (formatting) return
                val formatted = format(mask, s.toString())
                if (formatted != s.toString()) {
                    formatting = true
                    s.replace(0, s.length, formatted)
                    formatting = false
                }
            }
        })
    }

    fun setMask(mask: String) {
        maskString = mask
        text = text
    }

    private fun format(mask: String, input: String): String {
        val out = StringBuilder()
        var i = 0
        for (m in mask) {
            if (i >= input.length) break
            if (m == '#' || m == '*') {
                while (i < input.length && !(if (m == '#') input[i].isDigit() else input[i].isLetterOrDigit())) i++
                if (i >= input.length) break
                out.append(input[i++])
            } else {
                out.append(m)
                if (input[i] == m) i++
            }
        }
        return out.toString()
    }
}
