/*
 * Finds two marker images and two text-entry fields, one pair for a pick-up point and one for a
 * destination, and stores them in public final fields. The root view from slot 0 is only used to
 * clear its tag and is not stored. The binding has no variables, so its dirty flag only tracks
 * whether invalidateAll has been followed by a rebind.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * The pick-up and destination fields shown over the map, each with its marker icon.
 */
public class PickupDestinationBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This order sets slots 1 to 4; the EditTexts sit at slots 2 and 4.
        sViewsWithIds.put(R.id.ivPickUpMarker, 1);
        sViewsWithIds.put(R.id.etPickUp, 2);
        sViewsWithIds.put(R.id.ivDestinationMarker, 3);
        sViewsWithIds.put(R.id.etDest, 4);
    }

    @NonNull
    public final android.widget.ImageView ivPickUpMarker;
    @NonNull
    public final android.widget.EditText etPickUp;
    @NonNull
    public final android.widget.ImageView ivDestinationMarker;
    @NonNull
    public final android.widget.EditText etDest;

    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public PickupDestinationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PickupDestinationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A mismatch between a cast and the layout's view type throws ClassCastException here.
        this.ivPickUpMarker = (android.widget.ImageView) bindings[1];
        this.etPickUp = (android.widget.EditText) bindings[2];
        this.ivDestinationMarker = (android.widget.ImageView) bindings[3];
        this.etDest = (android.widget.EditText) bindings[4];
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just above and the root is kept in no field; this
        // attaches the binding to it.
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id without storing the value, because there is no variable to set.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; the two fields are never written by a rebind.
            mDirtyFlags = 0;
        }
    }
}
