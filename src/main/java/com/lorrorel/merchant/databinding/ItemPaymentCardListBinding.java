/*
 * Abstract holder for a saved-card row: the concrete binding finds the row container, card image,
 * card number text, delete control and selection image. The constructor keeps them in public final
 * fields. No variables or inflate helpers are declared here.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a saved card row. The adapter reaches them by id.
 */
public abstract class ItemPaymentCardListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llCreditCard;

    @NonNull
    public final ImageView ivCardImage;

    @NonNull
    public final TextView tvCardNo;

    /**
     * This is held as a TextView, so only TextView methods apply to it.
     */
    @NonNull
    public final TextView ivCardDelete;

    @NonNull
    public final ImageView ivSelect;

    /**
     * The views are stored in the listed order after ViewDataBinding has recorded the root and the
     * field count.
     */
    protected ItemPaymentCardListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llCreditCard
            , ImageView ivCardImage
            , TextView tvCardNo
            , TextView ivCardDelete
            , ImageView ivSelect
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCreditCard = llCreditCard;
        this.ivCardImage = ivCardImage;
        this.tvCardNo = tvCardNo;
        this.ivCardDelete = ivCardDelete;
        this.ivSelect = ivSelect;
    }
}
