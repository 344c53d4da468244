package com.lorrorel.merchant.data.utils

import android.widget.TextView

object TextViewChangesFactory {
    fun observeText(view: TextView?): g.c.b.a<CharSequence> {
        // Throws NullPointerException when view is null.
        return TextViewTextObservable(view!!)
    }
}
