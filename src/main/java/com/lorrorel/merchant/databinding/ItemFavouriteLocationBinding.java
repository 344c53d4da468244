/*
 * Holds the views of a location row as final fields, set once by a subclass constructor: its
 * container, an icon, title and subtitle texts, an action image and a plain View used as a popup
 * anchor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a favourite location row.
 */
public abstract class ItemFavouriteLocationBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clFavLocation;

    @NonNull
    public final ImageView ivFavIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final ImageView ivAction;

    /**
     * Typed as a plain View, so callers get only View methods from it.
     */
    @NonNull
    public final View ivPopUpAnchor;

    protected ItemFavouriteLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clFavLocation
            , ImageView ivFavIcon
            , TextView tvTitle
            , TextView tvSubtitle
            , ImageView ivAction
            , View ivPopUpAnchor
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clFavLocation = clFavLocation;
        this.ivFavIcon = ivFavIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ivAction = ivAction;
        this.ivPopUpAnchor = ivPopUpAnchor;
    }
}
