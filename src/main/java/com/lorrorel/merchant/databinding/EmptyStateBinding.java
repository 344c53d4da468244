/*
 * Holds two views for subclasses to fill, a LinearLayout and a TextView, each set once by the
 * protected constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the week earnings page.
 */
public abstract class EmptyStateBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llData;

    @NonNull
    public final TextView tvEmpty;

    protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llData
            , TextView tvEmpty
    ) {
        // Both views are stored as passed, and the local field count goes unchanged to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.llData = llData;
        this.tvEmpty = tvEmpty;
    }
}
