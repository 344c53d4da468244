/*
 * Gives typed fields for the five views of the old_item_vehicle layout and two ways to reach them:
 * inflate builds new views from that layout, and bind wraps views that already exist. Both go
 * through the library's default binding component. The concrete binding the library returns fills
 * the fields through the protected constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Holds the views of a vehicle row: the vehicle image, its type and its arrival time.
 */
public abstract class VehicleEtaBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVehicle;
    @NonNull
    public final LinearLayout llVehicalImage;
    @NonNull
    public final LinearLayout llVehicleItem;
    @NonNull
    public final TextView tvETATime;
    @NonNull
    public final TextView tvVehicleTypeFancy;

    protected VehicleEtaBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivVehicle
            , LinearLayout llVehicalImage
            , LinearLayout llVehicleItem
            , TextView tvETATime
            , TextView tvVehicleTypeFancy
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVehicle = ivVehicle;
        this.llVehicalImage = llVehicalImage;
        this.llVehicleItem = llVehicleItem;
        this.tvETATime = tvETATime;
        this.tvVehicleTypeFancy = tvVehicleTypeFancy;
    }

    /**
     * root only supplies layout params when attachToRoot is false. When it is true, the inflated
     * views are also added under root.
     */
    @NonNull
    public static VehicleEtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.old_item_vehicle, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root element's layout_ attributes produce no layout params, so the
     * caller sets them when it adds the view.
     */
    @NonNull
    public static VehicleEtaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VehicleEtaBinding bind(@NonNull View view) {
        return (VehicleEtaBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.old_item_vehicle);
    }
}
