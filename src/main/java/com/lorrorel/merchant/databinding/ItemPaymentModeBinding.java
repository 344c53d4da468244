/*
 * Abstract holder for a payment mode row: the concrete binding passes in the row container, avatar
 * image, name text and detail text. The constructor stores them in public final fields for callers
 * to fill. No binding variables are declared.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a payment mode row.
 */
public abstract class ItemPaymentModeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llWallet;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDetail;

    /**
     * The four views are stored in the order given, after the root and field count reach
     * ViewDataBinding.
     */
    protected ItemPaymentModeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llWallet
            , ImageView ivAvatar
            , TextView tvName
            , TextView tvDetail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llWallet = llWallet;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvDetail = tvDetail;
    }
}
