/*
 * Concrete VehicleEtaBinding for a vehicle row with an ETA. mapBindings fills a five-slot array,
 * the constructor passes all five views to the superclass, and invalidateAll schedules the first
 * rebind. There are no variables or observed fields, so executeBindings only resets the dirty
 * flags.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class VehicleEtaBindingImpl extends VehicleEtaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvETATime, llVehicalImage, ivVehicle and tvVehicleTypeFancy take slots 1 to 4, and slot 0 is
     * the root, making five slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvETATime, 1);
        sViewsWithIds.put(R.id.llVehicalImage, 2);
        sViewsWithIds.put(R.id.ivVehicle, 3);
        sViewsWithIds.put(R.id.tvVehicleTypeFancy, 4);
    }
    private long mDirtyFlags = -1L;

    public VehicleEtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VehicleEtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order, not id order: slot 3 (ivVehicle) first,
        // then slot 2, then the root at slot 0, then slots 1 and 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // llVehicleItem is inherited from VehicleEtaBinding, so it can be used here only after
        // super returns.
        this.llVehicleItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
