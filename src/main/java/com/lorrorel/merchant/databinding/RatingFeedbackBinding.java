/*
 * Describes the rating feedback screen: final fields for the done button, images, rating layout,
 * divider and two texts, set once by a subclass constructor. It also holds a bindable
 * RatingViewModel slot that is read through getViewModel. Eight of the eleven views passed in are
 * stored; the two guidelines and nsView are not.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RatingFeedbackBinding extends ViewDataBinding {


    @NonNull
    public final android.widget.Button btnFeedBackDone;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDriverImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFeedback;
    @NonNull
    public final com.lorrorel.merchant.view.customeview.RatingLayout ratingLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView tvMerchantName;
    @NonNull
    public final TextView tvRatingInfo;


    /**
     * Bindable marks this as a data binding property. The field is protected so subclasses can
     * assign it, and it holds null until assigned.
     */
    @Bindable
    protected com.lorrorel.merchant.viewmodel.RatingViewModel mViewModel;

    /**
     * Arguments are matched by position. RatingFeedbackBindingImpl passes the view with id toolbar
     * in the dividerView position, so the field name does not tell which view it holds.
     */
    protected RatingFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnFeedBackDone
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator
            , androidx.constraintlayout.widget.Guideline guidelineEnd
            , androidx.constraintlayout.widget.Guideline guidelineStart
            , androidx.appcompat.widget.AppCompatImageView ivDriverImage
            , androidx.appcompat.widget.AppCompatImageView ivFeedback
            , com.lorrorel.merchant.view.customeview.RatingLayout ratingLayout
            , androidx.core.widget.NestedScrollView nsView
            , View dividerView
            , TextView tvMerchantName
            , TextView tvRatingInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFeedBackDone = btnFeedBackDone;
        this.rootCoordinator = rootCoordinator;
        this.ivDriverImage = ivDriverImage;
        this.ivFeedback = ivFeedback;
        this.ratingLayout = ratingLayout;
        this.dividerView = dividerView;
        this.tvMerchantName = tvMerchantName;
        this.tvRatingInfo = tvRatingInfo;
    }
    public abstract void setViewModel(@Nullable com.lorrorel.merchant.viewmodel.RatingViewModel viewModel);

    public com.lorrorel.merchant.viewmodel.RatingViewModel getViewModel() {
        return mViewModel;
    }
}
