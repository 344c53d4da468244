/*
 * Base binding for a confirmation dialog layout that exposes its close icon, title and two buttons
 * as final fields set once by the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final Button tvButton1;
    @NonNull
    public final Button tvButton2;
    @NonNull
    public final TextView tvTitle;

    /**
     * Subclasses must supply views in this order, none of them null: close icon, scroll view, the
     * two buttons, then the title.
     */
    protected ConfirmDialogBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull AppCompatImageView ivClose, @NonNull NestedScrollView nsView, @NonNull Button tvButton1, @NonNull Button tvButton2, @NonNull TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvButton1 = tvButton1;
        this.tvButton2 = tvButton2;
        this.tvTitle = tvTitle;
    }
}
