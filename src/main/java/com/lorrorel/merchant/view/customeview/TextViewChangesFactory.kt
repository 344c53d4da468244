package com.lorrorel.merchant.view.customeview

import android.widget.TextView
import g.c.b.a

object TextViewChangesFactory {

    fun observeText(view: TextView?):a<CharSequence> {
        // Throws NullPointerException when view is null.
        return TextViewTextObservable(view!!)
    }
}
