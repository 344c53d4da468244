/*
 * Typed view holder over the dialog_add_tip layout. inflate always uses DataBindingUtil's default
 * component, and bind wraps a view that was already inflated from that layout.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the add-tip dialog: an amount input with its currency, a close icon and a save
 * button.
 */
public abstract class AddressFormBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etCardInput;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvHint;

    /**
     * The subclass resolves the five views and hands them over in this order.
     */
    protected AddressFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSave
            , EditText etCardInput
            , AppCompatImageView ivIcon
            , TextView title
            , TextView tvHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etCardInput = etCardInput;
        this.ivIcon = ivIcon;
        this.title = title;
        this.tvHint = tvHint;
    }

    @NonNull
    public static AddressFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root at once. With false, root only supplies
        // the layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_add_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no layout params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static AddressFormBinding bind(@NonNull View view) {
        // The mapper builds the binding from the layout id, and the cast expects the view to come
        // from dialog_add_tip.
        return (AddressFormBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_add_tip);
    }
}
