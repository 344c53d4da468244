/*
 * Abstract base binding for one transaction row. It has six views: type, description and time
 * texts, two amount texts and an indicator image. A subclass hands them to the constructor, which
 * keeps each in a public final field.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a wallet history row.
 */
public abstract class OrderSummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTransactionType;

    @NonNull
    public final TextView tvTransactionDesc;

    @NonNull
    public final TextView tvTransactionTime;

    @NonNull
    public final TextView tvDeduct;

    @NonNull
    public final TextView tvTopupAmount;

    @NonNull
    public final ImageView ivIndicator;

    /**
     * This base offers no inflate or bind factory and no variable, so an instance only comes from
     * a subclass constructor. Each argument is stored as given, without null checks.
     */
    protected OrderSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvTransactionType
            , TextView tvTransactionDesc
            , TextView tvTransactionTime
            , TextView tvDeduct
            , TextView tvTopupAmount
            , ImageView ivIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTransactionType = tvTransactionType;
        this.tvTransactionDesc = tvTransactionDesc;
        this.tvTransactionTime = tvTransactionTime;
        this.tvDeduct = tvDeduct;
        this.tvTopupAmount = tvTopupAmount;
        this.ivIndicator = ivIndicator;
    }
}
