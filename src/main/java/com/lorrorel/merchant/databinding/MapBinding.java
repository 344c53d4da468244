/*
 * Abstract holder for the choose-location-on-map layout. The concrete binding passes the root
 * CoordinatorLayout, the confirm button, two images, the included address binding, the map view
 * and the toolbar to the constructor, which stores them in public final fields. The subclass
 * implements setViewModel, and getViewModel returns the last stored StatusViewModel, or null
 * before any call.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.view.customeview.CustomEventMapView;
import com.lorrorel.merchant.viewmodel.StatusViewModel;

/**
 * Views of the choose-location-on-map screen and its StatusViewModel.
 */
public abstract class MapBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout cdMain;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView ivDialogLocation;

    @NonNull
    public final ImageView ivPinMap;

    /**
     * This is the binding of an included layout rather than a view, so its views are reached
     * through this object.
     */
    @NonNull
    public final PickupDestinationBindingImpl mapAddress;

    @NonNull
    public final CustomEventMapView mapView;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected StatusViewModel mViewModel;

    /**
     * The views are assigned in the listed order, so a subclass must pass them in this order.
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected MapBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout cdMain
            , Button btnConfirm
            , ImageView ivDialogLocation
            , ImageView ivPinMap
            , PickupDestinationBindingImpl mapAddress
            , CustomEventMapView mapView
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cdMain = cdMain;
        this.btnConfirm = btnConfirm;
        this.ivDialogLocation = ivDialogLocation;
        this.ivPinMap = ivPinMap;
        this.mapAddress = mapAddress;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable StatusViewModel viewModel);

    @Nullable
    public StatusViewModel getViewModel() {
        return mViewModel;
    }
}
