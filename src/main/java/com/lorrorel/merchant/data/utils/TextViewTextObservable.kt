package com.lorrorel.merchant.data.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import i.b.n_2

class TextViewTextObservable(private val textView: TextView) : g.c.b.a<CharSequence>() {
    override fun i0(observer: n_2<in CharSequence>) {
        val listener = TextChangeListener(textView, observer)
        observer.d(listener)
        textView.addTextChangedListener(listener)
    }

    override fun g0(): CharSequence {
        return textView.text
    }

    class TextChangeListener(
        private val textView: TextView,
        private val observer: n_2<in CharSequence>
    ) : i.b.u.a(), TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            if (!a()) {
                // Removed while forwarding so that text edits made by the observer do not re-enter
                // this callback. It is re-added afterwards.
                textView.removeTextChangedListener(this)
                // Changes made while the view is disabled are not forwarded.
                if (textView.isEnabled) {
                    observer.g(editable)
                }
                textView.addTextChangedListener(this)
            }
        }

        /**
         * Detaches the watcher so the TextView stops calling this listener.
         */
        override fun b() {
            textView.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

}
