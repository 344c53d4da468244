package com.lorrorel.merchant.view.customeview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import g.c.b.a
import i.b.n_2

/**
 * Emits the text of a [TextView] on every change.
 *
 * This implementation avoids infinite loop when calling setText within the consumer:
 * the watcher is detached while the observer is notified.
 */
class TextViewTextObservable(
    private val view: TextView
) : a<CharSequence>() {

    override fun g0(): CharSequence {
        return view.text
    }

    /**
     * The observer receives the disposable before the watcher is registered.
     */
    override fun i0(observer: n_2<in CharSequence>) {
        val listener = TextWatcherDisposable(view, observer)
        observer.d(listener)
        view.addTextChangedListener(listener)
    }

    class TextWatcherDisposable(
        private val view: TextView,
        private val observer: n_2<in CharSequence>
    ) : i.b.u.a(), TextWatcher {

        /**
         * Removing the watcher stops further emissions after disposal.
         */
        override fun b() {
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) { // Do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { // Do nothing
        }

        override fun afterTextChanged(s: Editable) {
            if (a()) {
                return
            }
            // Detached while the observer runs, so setText in the consumer does not emit again.
            view.removeTextChangedListener(this)
            // Changes on a disabled view are skipped, but the watcher stays attached.
            if (view.isEnabled) {
                observer.g(s)
            }
            view.addTextChangedListener(this)
        }
    }

}
