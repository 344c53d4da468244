/*
 * Holds an image view, a text field and two buttons of an input dialog as final fields, set once
 * by a subclass constructor after the views are found; the remaining arguments go unchanged to
 * ViewDataBinding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the reject-order dialog.
 */
public abstract class InputFormBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final Button btnPrimary;

    @NonNull
    public final Button btnSecondary;

    protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivAction
            , EditText etInput
            , Button btnPrimary
            , Button btnSecondary
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAction = ivAction;
        this.etInput = etInput;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
    }
}
