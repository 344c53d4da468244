/*
 * Concrete RideBookingBinding that also drives the included vehicle details layout. mapBindings
 * fills an eighteen-slot array, placing the included binding at slot 1 and the id-mapped views at
 * slots 2 to 17. The constructor hands these to the superclass, links the included binding and
 * schedules a rebind. invalidateAll, hasPendingBindings and executeBindings each forward to
 * layoutVehicleDetails, and a change it reports as local field 0 sets dirty bit 0x1. No variables
 * are bound.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorel.merchant.R;

public class RideBookingBindingImpl extends RideBookingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 18 matches the slot count given to mapBindings. setIncludes records that the
        // root (slot 0) contains the layout_vehicle_details include, whose binding goes in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0
                , new String[]{"layout_vehicle_details"}
                , new int[]{1}
                , new int[]{R.layout.layout_vehicle_details});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.clBook, 3);
        sViewsWithIds.put(R.id.dv1, 4);
        sViewsWithIds.put(R.id.guidelineCenter, 5);
        sViewsWithIds.put(R.id.ivPayment, 6);
        sViewsWithIds.put(R.id.tvPayment, 7);
        sViewsWithIds.put(R.id.ivDropDown, 8);
        sViewsWithIds.put(R.id.ivPromoCode, 9);
        sViewsWithIds.put(R.id.tvPromo, 10);
        sViewsWithIds.put(R.id.ivDropDownPromo, 11);
        sViewsWithIds.put(R.id.llRideNow, 12);
        sViewsWithIds.put(R.id.llConfirm, 13);
        sViewsWithIds.put(R.id.btnConfirm, 14);
        sViewsWithIds.put(R.id.btnVehicleName, 15);
        sViewsWithIds.put(R.id.ivRideLater, 16);
        sViewsWithIds.put(R.id.ivBack, 17);
    }

    private long mDirtyFlags = -1L;

    public RideBookingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private RideBookingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed local fields: the included binding,
        // which onFieldChange handles as field 0.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[14]
                , (androidx.appcompat.widget.AppCompatButton) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.view.View) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (android.widget.ImageView) bindings[16]
                , (com.lorrorel.merchant.databinding.RecyclerLoadingBinding) bindings[1]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[12]
                , (com.lorrorel.merchant.view.customeview.CustomEventMapView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        );
        this.clMain.setTag(null);
        // Registers layoutVehicleDetails as contained in this binding; this must follow super,
        // which assigns that field.
        setContainedBinding(layoutVehicleDetails);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets flag 4 and then invalidates the included binding as well, so both have pending
            // work.
            mDirtyFlags = 4;
        }
        layoutVehicleDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (layoutVehicleDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onVehicleDetailsChanged((com.lorrorel.merchant.databinding.RecyclerLoadingBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Worked trace: after invalidateAll the flags are 4, a whole-binding change (fieldId 0) ORs in
     * 0x1 to give 5, and executeBindings later resets them to 0. Any other fieldId returns false
     * and changes nothing.
     */
    private boolean onVehicleDetailsChanged(com.lorrorel.merchant.databinding.RecyclerLoadingBinding VehicleDetails, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings right after this binding's flags are
        // cleared, so one executeBindings call refreshes both.
        androidx.databinding.ViewDataBinding.executeBindingsOn(layoutVehicleDetails);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
