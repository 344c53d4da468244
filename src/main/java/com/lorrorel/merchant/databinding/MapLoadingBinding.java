/*
 * Abstract holder for the courier address selection layout. The concrete binding hands the root
 * CoordinatorLayout, inner containers, back card, icons, pin, progress indicator, map, toolbar,
 * address text and an included binding to the constructor, which stores them in public final
 * fields. inflate and bind create or attach a binding for
 * R.layout.activity_courier_address_selection through the default binding component. No binding
 * variables are declared here.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.CustomEventMapView;

/**
 * Holds the views of the courier address selection screen: the map with its pin, the address being
 * looked up and the included address search.
 */
public abstract class MapLoadingBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorRoot;
    @NonNull
    public final ConstraintLayout clMain;
    @NonNull
    public final ConstraintLayout clUsePoint;
    /**
     * This is held as a CardView, so only card and view methods apply to it.
     */
    @NonNull
    public final CardView ivBack;
    @NonNull
    public final AppCompatImageView ivDown;
    @NonNull
    public final AppCompatImageView ivPinMap;
    @NonNull
    public final AppCompatImageView ivTargetLocation;
    /**
     * This is the binding of an included layout, typed FragmentHomeBinding. Its views are reached
     * through this object rather than directly.
     */
    @NonNull
    public final FragmentHomeBinding includedCourier;
    @NonNull
    public final CircularProgressIndicator lloading;
    @NonNull
    public final CustomEventMapView mapView;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvAddress;

    /**
     * _localFieldCount is passed to ViewDataBinding unchanged. The twelve arguments are stored in
     * the order listed, so a subclass must keep that order.
     */
    protected MapLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout coordinatorRoot
            , ConstraintLayout clMain
            , ConstraintLayout clUsePoint
            , CardView ivBack
            , AppCompatImageView ivDown
            , AppCompatImageView ivPinMap
            , AppCompatImageView ivTargetLocation
            , FragmentHomeBinding includedCourier
            , CircularProgressIndicator lloading
            , CustomEventMapView mapView
            , View toolbar
            , TextView tvAddress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorRoot = coordinatorRoot;
        this.clMain = clMain;
        this.clUsePoint = clUsePoint;
        this.ivBack = ivBack;
        this.ivDown = ivDown;
        this.ivPinMap = ivPinMap;
        this.ivTargetLocation = ivTargetLocation;
        this.includedCourier = includedCourier;
        this.lloading = lloading;
        this.mapView = mapView;
        this.toolbar = toolbar;
        this.tvAddress = tvAddress;
    }

    @NonNull
    public static MapLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_courier_address_selection, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * This is for a view already inflated from this layout. The library creates the binding for
     * that layout id, and the result is cast to MapLoadingBinding.
     */
    public static MapLoadingBinding bind(@NonNull View view) {
        return (MapLoadingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_courier_address_selection);
    }
}
