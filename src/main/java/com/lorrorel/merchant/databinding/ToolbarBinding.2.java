package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {


    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;


    /**
     * imageViewBack becomes ivBack and textView becomes tvTitle. Subclasses must pass the title
     * before the subtitle, since both are TextViews.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView imageViewBack
            , androidx.appcompat.widget.Toolbar toolbar
            , TextView textView
            , TextView tvSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = imageViewBack;
        this.toolbar = toolbar;
        this.tvTitle = textView;
        this.tvSubtitle = tvSubtitle;
    }
}
