/*
 * Places the seven views of a list screen into the RecyclerLoadingBinding fields and has no
 * variables or observed fields. Its only state is mDirtyFlags, which invalidateAll sets to 1 and
 * executeBindings clears, and hasPendingBindings reports whether it is nonzero.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorrorel.merchant.R;

public class VehicleListBinding extends RecyclerLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // Ids map to slots 1 to 6; slot 0 is the ConstraintLayout root and has no entry.
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.tvSwipe, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.rcvVehicle, 3);
        sViewsWithIds.put(R.id.ivEmpty, 4);
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(R.id.lloading, 6);
    }

    public VehicleListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VehicleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order, not slot order: the image (slot 4)
        // comes before the progress indicator (slot 6) and the FrameLayout (slot 5), and the list
        // (slot 3) after them. Editing the id table therefore means editing these indices too.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[4], (CircularProgressIndicator) bindings[6], (FrameLayout) bindings[5], (RecyclerView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.clVehicleSheet.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, which only clears the
        // flag because nothing is bound from data.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
