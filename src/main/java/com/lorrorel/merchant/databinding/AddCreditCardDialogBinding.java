/*
 * Typed view holder for the dialog_add_credit_card layout, which holds the card icon, Stripe's
 * multi-line card entry and the save button. Every static inflate method ends in
 * ViewDataBinding.inflateInternal. The two that take no component pass DataBindingUtil's default
 * component.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.stripe.android.view.CardMultilineWidget;

import com.lorrorel.merchant.R;

/**
 * Views of the add-card dialog. The dialog tells its two clickable views apart by their ids
 * (ivSaveCard for the save button, tvDialogClose for the close icon).
 */
public abstract class AddCreditCardDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCardIcon;

    /**
     * Stripe's widget that collects card number, expiry and CVC in one view.
     */
    @NonNull
    public final CardMultilineWidget cardWidget;

    @NonNull
    public final Button btnSave;

    protected AddCreditCardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivCardIcon
            , CardMultilineWidget cardWidget
            , Button btnSave
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCardIcon = ivCardIcon;
        this.cardWidget = cardWidget;
        this.btnSave = btnSave;
    }

    @NonNull
    public static AddCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AddCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument only names the expected binding. The instance itself comes from the
        // mapper for dialog_add_credit_card.
        return ViewDataBinding.<AddCreditCardDialogBinding>inflateInternal(inflater, R.layout.dialog_add_credit_card, root, attachToRoot, component);
    }

    @NonNull
    public static AddCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AddCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and attachToRoot false mean the view is inflated without parent layout params
        // and left detached, ready to serve as a dialog's content.
        return ViewDataBinding.<AddCreditCardDialogBinding>inflateInternal(inflater, R.layout.dialog_add_credit_card, null, false, component);
    }
}
