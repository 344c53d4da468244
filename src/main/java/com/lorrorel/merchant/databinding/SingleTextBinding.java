/*
 * Binding base exposing a single text view as mLabel, set once in the constructor and fixed after
 * that because the field is final.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final TextView mLabel;

    protected SingleTextBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.mLabel = textView;
    }
}
