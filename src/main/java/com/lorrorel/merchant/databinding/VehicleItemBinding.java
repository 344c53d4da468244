package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Concrete data binding for a vehicle list item: a root ConstraintLayout, an image and four text
 * views for name, ETA, fare and fare details. The public constructor maps them into six slots, and
 * the private constructor passes them to DetailBinding, clears the root's tag, tags the inflated
 * view with this binding and schedules a pass. There are no includes and no observed fields, so
 * dirtyFlags is the only state, set to 1 by invalidateAll and cleared by executeBindings.
 */
public class VehicleItemBinding extends DetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ivVehicle, 1);
        VIEW_IDS.put(R.id.tvVehicleName, 2);
        VIEW_IDS.put(R.id.tvVehicleEta, 3);
        VIEW_IDS.put(R.id.tvFare, 4);
        VIEW_IDS.put(R.id.tvFareDetails, 5);
    }

    /**
     * The value -1 keeps the item pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public VehicleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at slot 0 plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so every change returns false.
        return false;
    }

    private VehicleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows DetailBinding's parameters: image in slot 1, then fare (slot 4), fare
        // details (slot 5), ETA (slot 3) and name (slot 2).
        super(bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2]);
        // clItemVehicle is an inherited field given slot 0; its tag is cleared after mapping.
        clItemVehicle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
