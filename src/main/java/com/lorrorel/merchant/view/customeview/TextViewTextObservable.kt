package com.lorrorel.merchant.view.customeview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding2.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits the text of a [TextView] on every change.
 *
 * This implementation avoids infinite loop when calling setText within the consumer:
 * the watcher is detached while the observer is notified.
 */
class TextViewTextObservable(
    private val view: TextView
) : InitialValueObservable<CharSequence>() {

    override fun getInitialValue(): CharSequence {
        return view.text
    }

    /**
     * The observer receives the disposable before the watcher is registered.
     */
    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextWatcherDisposable(view, observer)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    class TextWatcherDisposable(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        /**
         * Removing the watcher stops further emissions after disposal.
         */
        override fun onDispose() {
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
            if (isDisposed()) {
                return
            }
            // Detached while the observer runs, so setText in the consumer does not emit again.
            view.removeTextChangedListener(this)
            // Changes on a disabled view are skipped, but the watcher stays attached.
            if (view.isEnabled) {
                observer.onNext(s)
            }
            if (!isDisposed()) {
                view.addTextChangedListener(this)
            }
        }
    }

}
