/*
 * Holds final references to the vehicle details layout's views: a sheet container, a no-service
 * picture, a progress indicator, a frame around the vehicle list, the list itself and two texts.
 * Static inflate and bind methods build it from that layout id through the default binding
 * component. Without bindable variables, showing the list, the indicator or the no-service picture
 * is done on these views directly.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the vehicle list sheet: a title, the vehicle list with its loading indicator
 * and the no-service state.
 */
public abstract class RecyclerLoadingBinding extends ViewDataBinding {
    /**
     * Every view field is assigned once by the constructor and never reassigned.
     */
    @NonNull
    public final ConstraintLayout clVehicleSheet;
    @NonNull
    public final AppCompatImageView llNoService;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final FrameLayout llVehicles;
    /**
     * The list gets no adapter or layout manager from this binding.
     */
    @NonNull
    public final RecyclerView rcvVehicle;
    @NonNull
    public final TextView tvSwipe;
    @NonNull
    public final TextView tvTitle;

    protected RecyclerLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clVehicleSheet
            , AppCompatImageView llNoService
            , CircularProgressIndicator progressBar
            , FrameLayout llVehicles
            , RecyclerView rcvVehicle
            , TextView tvSwipe
            , TextView tvTitle
    ) {
        // Base constructor first, then the field assignments in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.clVehicleSheet = clVehicleSheet;
        this.llNoService = llNoService;
        this.progressBar = progressBar;
        this.llVehicles = llVehicles;
        this.rcvVehicle = rcvVehicle;
        this.tvSwipe = tvSwipe;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root; root still provides
        // layout parameters either way.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_vehicle_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root has no parent layout parameters applied, and the
        // caller must add it to a container.
        return inflate(inflater, null, false);
    }

    public static RecyclerLoadingBinding bind(@NonNull View view) {
        // For a view already inflated from the vehicle details layout; the result is cast to this
        // type.
        return (RecyclerLoadingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_vehicle_details);
    }
}
