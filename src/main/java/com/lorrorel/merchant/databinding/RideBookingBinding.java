/*
 * Gives typed access to a ride booking screen: the map, the confirm and vehicle buttons, the
 * payment and promo rows, the ride-later image and an included vehicle details binding. All are
 * final fields set once by a subclass constructor. The constructor takes eighteen views by
 * position and stores fifteen, dropping dv1, guidelineCenter and llRideNow.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RideBookingBinding extends ViewDataBinding {


    /**
     * btnRequest, btnVehicle, clBottom and clMain are filled from the btnConfirm, btnVehicleName,
     * clBook and rootCoordinator arguments, so trace a view back to its id by the parameter name.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnRequest;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnVehicle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBottom;
    /**
     * RideBookingBindingImpl passes the root view from slot 0 into this field.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout clMain;
    @NonNull
    public final androidx.cardview.widget.CardView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDropDown;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDropDownPromo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPayment;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPromoCode;
    @NonNull
    public final android.widget.ImageView ivRideLater;
    /**
     * An included binding, not a view; RideBookingBindingImpl observes it and rebinds it together
     * with this layout.
     */
    @NonNull
    public final com.lorrorel.merchant.databinding.RecyclerLoadingBinding layoutVehicleDetails;
    @NonNull
    public final android.widget.LinearLayout llConfirm;
    @NonNull
    public final com.lorrorel.merchant.view.customeview.CustomEventMapView mapView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPayment;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPromo;


    /**
     * The order must match the call in RideBookingBindingImpl exactly, because every argument
     * there is cast from the bindings array. A mismatch fails there with ClassCastException or
     * silently swaps views of the same type.
     */
    protected RideBookingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatButton btnConfirm
            , androidx.appcompat.widget.AppCompatButton btnVehicleName
            , androidx.constraintlayout.widget.ConstraintLayout clBook
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator
            , View dv1
            , androidx.constraintlayout.widget.Guideline guidelineCenter
            , androidx.cardview.widget.CardView ivBack
            , androidx.appcompat.widget.AppCompatImageView ivDropDown
            , androidx.appcompat.widget.AppCompatImageView ivDropDownPromo
            , androidx.appcompat.widget.AppCompatImageView ivPayment
            , androidx.appcompat.widget.AppCompatImageView ivPromoCode
            , android.widget.ImageView ivRideLater
            , com.lorrorel.merchant.databinding.RecyclerLoadingBinding layoutVehicleDetails
            , android.widget.LinearLayout llConfirm
            , android.widget.LinearLayout llRideNow
            , com.lorrorel.merchant.view.customeview.CustomEventMapView mapView
            , androidx.appcompat.widget.AppCompatTextView tvPayment
            , androidx.appcompat.widget.AppCompatTextView tvPromo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRequest = btnConfirm;
        this.btnVehicle = btnVehicleName;
        this.clBottom = clBook;
        this.clMain = rootCoordinator;
        this.ivBack = ivBack;
        this.ivDropDown = ivDropDown;
        this.ivDropDownPromo = ivDropDownPromo;
        this.ivPayment = ivPayment;
        this.ivPromoCode = ivPromoCode;
        this.ivRideLater = ivRideLater;
        this.layoutVehicleDetails = layoutVehicleDetails;
        this.llConfirm = llConfirm;
        this.mapView = mapView;
        this.tvPayment = tvPayment;
        this.tvPromo = tvPromo;
    }
}
