/*
 * Exposes the header, footer, list and text views of a details screen as final fields, filled once
 * by a subclass constructor. It declares setViewModel so that each implementation decides how an
 * EarningsViewModel is attached. Fields are assigned only after the ViewDataBinding constructor
 * has run and never change afterwards.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailsListBinding extends ViewDataBinding {


    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator;
    /**
     * Filled from the backButton parameter, the fifth view argument.
     */
    @NonNull
    public final ImageButton btBack;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * layoutHeader and layoutFooter come from the RelativeLayout arguments; the LinearLayout
     * llHeader and llFooter arguments are the ones dropped.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutHeader;
    @NonNull
    public final android.widget.RelativeLayout layoutFooter;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailOne;
    @NonNull
    public final TextView detailTwo;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView statusText;
    /**
     * Typed as a plain View, so callers must cast it to reach any toolbar-specific methods.
     */
    @NonNull
    public final View toolbar;

    /**
     * Subclasses pass all nineteen views in this order, but only thirteen are stored. leadingText,
     * trailingText, icon, ivSendReceiver3, llHeader and llFooter are dropped.
     */
    protected DetailsListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator
            , TextView leadingText
            , TextView trailingText
            , androidx.appcompat.widget.AppCompatImageView icon
            , ImageButton backButton
            , androidx.appcompat.widget.AppCompatImageView ivSendReceiver3
            , LinearLayout llHeader
            , LinearLayout llFooter
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , RelativeLayout layoutHeader
            , RelativeLayout layoutFooter
            , View dividerView
            , TextView titleText
            , TextView subtitleText
            , TextView detailOne
            , TextView detailTwo
            , TextView amountText
            , TextView statusText
            , View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootCoordinator = rootCoordinator;
        this.btBack = backButton;
        this.recyclerView = recyclerView;
        this.layoutHeader = layoutHeader;
        this.layoutFooter = layoutFooter;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.amountText = amountText;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }
    /**
     * Implementations receive the view model through this method; the Nullable annotation lets
     * callers pass null, so every implementation must accept it.
     */
    public abstract void setViewModel(@Nullable com.lorrorel.merchant.viewmodel.EarningsViewModel viewModel);
}
