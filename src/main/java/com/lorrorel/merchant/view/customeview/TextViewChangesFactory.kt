/*
 * Wraps a TextView in a TextViewTextObservable; a null view throws at the non-null assertion.
 */
package com.lorrorel.merchant.view.customeview

import android.widget.TextView
import com.jakewharton.rxbinding2.InitialValueObservable

object TextViewChangesFactory {

    fun observeText(view: TextView?):InitialValueObservable<CharSequence> {
        return TextViewTextObservable(view!!)
    }
}
