/*
 * Holds the five views of a dialog layout (a picture, a title, a message and two buttons) as
 * public final fields. A subclass fills them once through the constructor. It keeps no variables
 * or dirty state of its own.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the error dialog.
 */
public abstract class PermissionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final Button btnEnable;

    @NonNull
    public final Button btnDisable;

    protected PermissionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivPicture
            , TextView tvTitle
            , TextView tvMessage
            , Button btnEnable
            , Button btnDisable
    ) {
        // Hands the binding component, root and observed-field count to ViewDataBinding before the
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPicture = ivPicture;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.btnEnable = btnEnable;
        this.btnDisable = btnDisable;
    }
}
