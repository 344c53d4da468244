/*
 * Keeps the root layout, an icon and the pickup, drop and fare texts of a trip row as final
 * fields, set once by a subclass constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TripTextBinding extends ViewDataBinding {


    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPickup;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDrop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvFare;


    /**
     * The three text arguments share a type, so only their order (pickup, then drop, then fare)
     * keeps each text in the right field. layoutRoot and ivIconImage are stored as rootLayout and
     * ivIcon.
     */
    protected TripTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
            , androidx.appcompat.widget.AppCompatImageView ivIconImage
            , androidx.appcompat.widget.AppCompatTextView tvPickup
            , androidx.appcompat.widget.AppCompatTextView tvDrop
            , androidx.appcompat.widget.AppCompatTextView tvFare
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = layoutRoot;

        this.ivIcon = ivIconImage;

        this.tvPickup = tvPickup;
        this.tvDrop = tvDrop;
        this.tvFare = tvFare;
    }
}
