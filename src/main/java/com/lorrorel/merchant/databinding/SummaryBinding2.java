/*
 * Serves as the base binding for a cart row. It holds a product name text, a price text and an
 * options container, each set once by a subclass through the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of an accept-order cart row.
 */
public abstract class SummaryBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView tvPName;

    @NonNull
    public final TextView tvPrice;

    /**
     * Container for the option views, and nothing in this class adds children to it.
     */
    @NonNull
    public final LinearLayout llProductOptions;

    /**
     * Views arrive as name, price, then options, and swapping the two TextViews would still
     * compile.
     */
    protected SummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvPName
            , TextView tvPrice
            , LinearLayout llProductOptions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPName = tvPName;
        this.tvPrice = tvPrice;
        this.llProductOptions = llProductOptions;
    }
}
