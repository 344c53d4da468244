/*
 * Concrete MapTrackingBinding for the where-to-go map page. mapBindings fills an eight-slot array:
 * slot 0 is the CoordinatorLayout root and slot 4 is the binding of the included
 * layout_where_going. The constructor passes these to the base class, registers the included
 * binding as a child and starts with a full invalidate. The included binding is tracked as local
 * field 0, so its whole-binding changes set bit 0x1. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it, which keeps both bindings in step.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;

/**
 * Where-to-go map page: the map, the address card with its status and progress, the target button
 * and the included where-going sheet.
 */
public class LocationPickerBinding extends MapTrackingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The eight slots match the count given to mapBindings. setIncludes(0, ...) places the
        // include under slot 0, the root, and stores its binding from R.layout.layout_where_going
        // in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"layout_where_going"},
                new int[] {4},
                new int[] {R.layout.layout_where_going});
        // Slot 4 is absent because the include fills it. The ids take slots 1 to 3 and 5 to 7, for
        // example mapView in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.ivTargetLocation, 3);
        sViewsWithIds.put(R.id.progressIndicator, 5);
        sViewsWithIds.put(R.id.mapView, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
    }

    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // dirty bits: 0x1L layoutWhereGoing, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public LocationPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LocationPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding. Null is passed for
        // four leading views and for the slot after the card view, so those base fields get no
        // view from this layout.
        super(bindingComponent, root, 1
            , null
            , null
            , null
            , null
            , (androidx.cardview.widget.CardView) bindings[1]
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (ShimmerListBaseBinding) bindings[4]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[5]
            , (com.lorrorel.merchant.view.customeview.CustomEventMapView) bindings[6]
            , (android.widget.TextView) bindings[7]
        );
        // The root is kept in a private field because the base constructor takes no argument for
        // slot 0. Its tag is cleared after mapBindings has read it.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This registers the included binding as a child, so its rebinds are driven from this
        // binding.
        setContainedBinding(this.layoutWhereGoing);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so it rebinds all its views when this binding runs.
        layoutWhereGoing.invalidateAll();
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
        // own flags are zero.
        if (layoutWhereGoing.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutWhereGoing.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the included binding. Any other id is not tracked and yields false.
                return onChangeLayoutWhereGoing((ShimmerListBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutWhereGoing(ShimmerListBaseBinding LayoutWhereGoing, int fieldId) {
        // Only a whole-binding change, BR._all, sets bit 0x1 and returns true, which asks for a
        // rebind. A single-property change returns false.
        if (fieldId == BR._all) {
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
        // The own flags are cleared first, then the included binding runs its pending bindings.
        // This binding sets no views itself.
        executeBindingsOn(layoutWhereGoing);
    }
}
