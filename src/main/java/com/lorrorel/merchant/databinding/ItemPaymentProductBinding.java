/*
 * Abstract holder for a payment product row with two views, the row container and its text. The
 * concrete binding hands them to the constructor, and callers read them from the public final
 * fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a payment product row.
 */
public abstract class ItemPaymentProductBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final TextView tvText;

    /**
     * The root and field count go to ViewDataBinding before the two views are stored.
     */
    protected ItemPaymentProductBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llItem
            , TextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llItem = llItem;
        this.tvText = tvText;
    }
}
