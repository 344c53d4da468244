/*
 * Keeps typed references to two image views, a relative container and a label for one inflated
 * layout, all set once by a subclass constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRelativeBinding extends ViewDataBinding {


    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivStart;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivEnd;
    @NonNull
    public final android.widget.RelativeLayout layoutRoot;
    @NonNull
    public final android.widget.TextView tvLabel;


    /**
     * Arguments are matched by position, and the tvLable parameter is stored in tvLabel. Swapping
     * the two image arguments would silently swap ivStart and ivEnd.
     */
    protected ImageRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView ivStart
            , androidx.appcompat.widget.AppCompatImageView ivEnd
            , android.widget.RelativeLayout layoutRoot
            , android.widget.TextView tvLable
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.layoutRoot = layoutRoot;
        this.tvLabel = tvLable;
    }
}
