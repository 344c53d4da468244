/*
 * Wraps a TextView in an Observable of its text; a null view throws.
 */
package com.lorrorel.merchant.data.utils

import android.widget.TextView
import com.jakewharton.rxbinding2.InitialValueObservable

object TextViewChangesFactory {
    fun observeText(view: TextView?): InitialValueObservable<CharSequence> {
        return TextViewTextObservable(view!!)
    }
}
