/*
 * Holds two image views of a picture dialog, passed in by a subclass constructor and fixed for the
 * binding's lifetime; the local field count goes straight to ViewDataBinding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the full-screen picture dialog.
 */
public abstract class ImagePairBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final ImageView ivStart;

    protected ImagePairBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivPicture
            , ImageView ivStart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPicture = ivPicture;
        this.ivStart = ivStart;
    }
}
