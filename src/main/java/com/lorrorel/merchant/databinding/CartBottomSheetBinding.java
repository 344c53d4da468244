/*
 * Abstract base that exposes the sheet's close icon, item list, total label and amount, and two
 * text buttons as public final fields, which the subclass constructor fills once.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the accept-order sheet.
 */
public abstract class CartBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rcvCartItems;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvTotalAmount;

    @NonNull
    public final TextView tvButton1;

    @NonNull
    public final TextView tvButton2;

    protected CartBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivClose
            , RecyclerView rcvCartItems
            , TextView tvTotal
            , TextView tvTotalAmount
            , TextView tvButton1
            , TextView tvButton2
    ) {
        // The component, root and local field count go to ViewDataBinding before the views are
        // stored; the fields are final, so they cannot be replaced later.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.rcvCartItems = rcvCartItems;
        this.tvTotal = tvTotal;
        this.tvTotalAmount = tvTotalAmount;
        this.tvButton1 = tvButton1;
        this.tvButton2 = tvButton2;
    }
}
