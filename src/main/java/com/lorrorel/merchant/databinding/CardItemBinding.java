/*
 * Abstract base that holds an icon, a title, a subtitle and an action button as public final
 * fields; a subclass constructor supplies these views and its local field count.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the referral details dialog.
 */
public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final Button btnAction;

    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon
            , TextView tvTitle
            , TextView tvSubtitle
            , Button btnAction
    ) {
        // The component, root and field count go to ViewDataBinding unchanged; the views are only
        // stored, and because the fields are final they are fixed after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.btnAction = btnAction;
    }
}
