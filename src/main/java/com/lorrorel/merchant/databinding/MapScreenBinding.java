/*
 * Maps a screen's views into the MapLoadingBinding fields and forwards binding work to one
 * included layout. The static tables tell mapBindings where each view sits in a twelve-slot array,
 * and the private constructor casts those slots into the superclass. executeBindings,
 * hasPendingBindings and invalidateAll each act on this binding's flags first and then on
 * includedCourier.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.CustomEventMapView;

public class MapScreenBinding extends MapLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, so every bit is set. The constructor's invalidateAll replaces it with 4, and
     * executeBindings drops it to 0; any nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;

    static {
        // Declares one include inside the view at slot 0: the include tagged
        // layout_where_going_courier, inflated from R.layout.layout_where_going_courier, lands in
        // slot 2.
        sIncludes.setIncludes(0, new String[]{"layout_where_going_courier"}, new int[]{2}, new int[]{R.layout.layout_where_going_courier});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.clMain, 3);
        sViewsWithIds.put(R.id.mapView, 4);
        sViewsWithIds.put(R.id.clUsePoint, 5);
        sViewsWithIds.put(R.id.tvAddress, 6);
        sViewsWithIds.put(R.id.lloading, 7);
        sViewsWithIds.put(R.id.ivDown, 8);
        sViewsWithIds.put(R.id.ivPinMap, 9);
        sViewsWithIds.put(R.id.ivTargetLocation, 10);
        sViewsWithIds.put(R.id.ivBack, 11);
    }

    public MapScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MapScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view at that slot, for example slot 4 (R.id.mapView) as a
        // CustomEventMapView and slot 2 as the included binding, or a ClassCastException is thrown
        // here. The 1 is the count of observed local fields, which onFieldChange sees as id 0.
        super(bindingComponent, root, 1, (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[5], (CardView) bindings[11], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[10], (FragmentHomeBinding) bindings[2], (CircularProgressIndicator) bindings[7], (CustomEventMapView) bindings[4], (View) bindings[1], (TextView) bindings[6]);
        this.coordinatorRoot.setTag(null);
        this.setContainedBinding(this.includedCourier);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.includedCourier);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With no local change pending, the answer depends only on the included binding.
        return this.includedCourier.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.includedCourier.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onCourierChanged((FragmentHomeBinding) object, fieldId);
        }
    }

    private boolean onCourierChanged(FragmentHomeBinding courier, int fieldId) {
        // Only fieldId 0 counts as a change: it ORs 1 into the flags, so after an invalidation
        // they go from 4 to 5, and returning true reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
