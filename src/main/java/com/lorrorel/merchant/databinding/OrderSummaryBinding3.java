/*
 * Abstract base binding for the layout_driver_detail layout. The subclass constructor receives all
 * 37 views and keeps each in a public final field. It uses inflate or bind to create the tree or
 * wrap an existing one. Unlike the trip detail binding, this base declares no bindable variable
 * and no setViewModel, so callers update the views through the fields directly.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the driver details panel: waiting time, call and chat, the driver, the trip
 * codes and the payment mode.
 */
public abstract class OrderSummaryBinding3 extends ViewDataBinding {
    /**
     * The pickup and destination codes each have their own group of views. That group is a
     * container, a code text, a label, a message, a copy icon and a share icon, so a change to one
     * code's display usually needs the matching change on the other.
     */
    @NonNull
    public final ConstraintLayout clEndCode;
    @NonNull
    public final ConstraintLayout clPickupCode;
    @NonNull
    public final View dv2;
    @NonNull
    public final View dvCode;
    /**
     * A Guideline draws nothing at run time. It only gives other views in its ConstraintLayout a
     * line to position against.
     */
    @NonNull
    public final Guideline glCenter;
    @NonNull
    public final AppCompatImageView ivCall;
    @NonNull
    public final AppCompatImageView ivChat;
    @NonNull
    public final AppCompatImageView ivCopyDestinationCode;
    @NonNull
    public final AppCompatImageView ivCopyPickupCode;
    @NonNull
    public final AppCompatImageView ivDriverPhoto;
    @NonNull
    public final AppCompatImageView ivFareDetails;
    @NonNull
    public final AppCompatImageView ivFavChampion;
    @NonNull
    public final AppCompatImageView ivPaymentMode;
    @NonNull
    public final AppCompatImageView ivShareDestinationCode;
    @NonNull
    public final AppCompatImageView ivSharePickupCode;
    /**
     * The footer is a ConstraintLayout like the two code containers, so the three can only be told
     * apart by field name and position.
     */
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final LinearLayout llTripCode;
    @NonNull
    public final LinearLayout llWaitingTime;
    /**
     * rlCall and rlChat are the containers around ivCall and ivChat. Click handling may be
     * attached to either the container or the icon.
     */
    @NonNull
    public final RelativeLayout rlCall;
    @NonNull
    public final RelativeLayout rlChat;
    @NonNull
    public final RelativeLayout rlDriverDetail;
    @NonNull
    public final TextView tvCarNumber;
    @NonNull
    public final TextView tvDestinationCode;
    @NonNull
    public final TextView tvDestinationCodeLabel;
    @NonNull
    public final TextView tvDestinationCodeMsg;
    @NonNull
    public final TextView tvDriverName;
    @NonNull
    public final TextView tvDriverRate;
    @NonNull
    public final TextView tvFareDetails;
    @NonNull
    public final TextView tvMissedCall;
    @NonNull
    public final TextView tvPaymentMode;
    @NonNull
    public final TextView tvPickupCode;
    @NonNull
    public final TextView tvPickupCodeLabel;
    @NonNull
    public final TextView tvPickupCodeMsg;
    @NonNull
    public final TextView tvTimeArrival;
    @NonNull
    public final TextView tvUnread;
    @NonNull
    public final TextView tvWaitingMessage;
    @NonNull
    public final TextView tvWaitingTime;

    /**
     * The argument order must match the field list exactly. Sixteen of the arguments are TextViews
     * and ten are AppCompatImageViews, so a swap inside either group still compiles and binds the
     * wrong view.
     */
    protected OrderSummaryBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clEndCode
            , ConstraintLayout clPickupCode
            , View dv2
            , View dvCode
            , Guideline glCenter
            , AppCompatImageView ivCall
            , AppCompatImageView ivChat
            , AppCompatImageView ivCopyDestinationCode
            , AppCompatImageView ivCopyPickupCode
            , AppCompatImageView ivDriverPhoto
            , AppCompatImageView ivFareDetails
            , AppCompatImageView ivFavChampion
            , AppCompatImageView ivPaymentMode
            , AppCompatImageView ivShareDestinationCode
            , AppCompatImageView ivSharePickupCode
            , ConstraintLayout footerLayout
            , LinearLayout llTripCode
            , LinearLayout llWaitingTime
            , RelativeLayout rlCall
            , RelativeLayout rlChat
            , RelativeLayout rlDriverDetail
            , TextView tvCarNumber
            , TextView tvDestinationCode
            , TextView tvDestinationCodeLabel
            , TextView tvDestinationCodeMsg
            , TextView tvDriverName
            , TextView tvDriverRate
            , TextView tvFareDetails
            , TextView tvMissedCall
            , TextView tvPaymentMode
            , TextView tvPickupCode
            , TextView tvPickupCodeLabel
            , TextView tvPickupCodeMsg
            , TextView tvTimeArrival
            , TextView tvUnread
            , TextView tvWaitingMessage
            , TextView tvWaitingTime
    ) {
        // _localFieldCount is the number of observable local fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.clEndCode = clEndCode;
        this.clPickupCode = clPickupCode;
        this.dv2 = dv2;
        this.dvCode = dvCode;
        this.glCenter = glCenter;
        this.ivCall = ivCall;
        this.ivChat = ivChat;
        this.ivCopyDestinationCode = ivCopyDestinationCode;
        this.ivCopyPickupCode = ivCopyPickupCode;
        this.ivDriverPhoto = ivDriverPhoto;
        this.ivFareDetails = ivFareDetails;
        this.ivFavChampion = ivFavChampion;
        this.ivPaymentMode = ivPaymentMode;
        this.ivShareDestinationCode = ivShareDestinationCode;
        this.ivSharePickupCode = ivSharePickupCode;
        this.footerLayout = footerLayout;
        this.llTripCode = llTripCode;
        this.llWaitingTime = llWaitingTime;
        this.rlCall = rlCall;
        this.rlChat = rlChat;
        this.rlDriverDetail = rlDriverDetail;
        this.tvCarNumber = tvCarNumber;
        this.tvDestinationCode = tvDestinationCode;
        this.tvDestinationCodeLabel = tvDestinationCodeLabel;
        this.tvDestinationCodeMsg = tvDestinationCodeMsg;
        this.tvDriverName = tvDriverName;
        this.tvDriverRate = tvDriverRate;
        this.tvFareDetails = tvFareDetails;
        this.tvMissedCall = tvMissedCall;
        this.tvPaymentMode = tvPaymentMode;
        this.tvPickupCode = tvPickupCode;
        this.tvPickupCodeLabel = tvPickupCodeLabel;
        this.tvPickupCodeMsg = tvPickupCodeMsg;
        this.tvTimeArrival = tvTimeArrival;
        this.tvUnread = tvUnread;
        this.tvWaitingMessage = tvWaitingMessage;
        this.tvWaitingTime = tvWaitingTime;
    }

    /**
     * Inflates layout_driver_detail. If attachToRoot is false, root only provides layout
     * parameters and the caller must add getRoot() to a parent.
     */
    @NonNull
    public static OrderSummaryBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_driver_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent.
     */
    @NonNull
    public static OrderSummaryBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps an existing view. The cast relies on that view having been inflated from
     * layout_driver_detail.
     */
    public static OrderSummaryBinding3 bind(@NonNull View view) {
        return (OrderSummaryBinding3) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_driver_detail);
    }
}
