/*
 * Turns a TextView's text into an RxJava InitialValueObservable. The current text is the initial
 * value, and each later edit is pushed by a TextWatcher that stops listening once disposed.
 */
package com.lorrorel.merchant.data.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding2.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class TextViewTextObservable(private val textView: TextView) : InitialValueObservable<CharSequence>() {
    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextChangeListener(textView, observer)
        // The listener is also the disposable, so disposing it removes the watcher through
        // onDispose.
        observer.onSubscribe(listener)
        textView.addTextChangedListener(listener)
    }

    override fun getInitialValue(): CharSequence {
        return textView.text
    }

    class TextChangeListener(
        private val textView: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            if (!isDisposed()) {
                // The watcher removes itself while notifying, so any edit the observer makes to
                // the text does not re-enter this method; it is re-added afterwards.
                textView.removeTextChangedListener(this)
                if (textView.isEnabled) {
                    observer.onNext(editable)
                }
                textView.addTextChangedListener(this)
            }
        }

        override fun onDispose() {
            textView.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

}
