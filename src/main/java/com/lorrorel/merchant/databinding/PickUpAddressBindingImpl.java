/*
 * Finds a pin image and an address block (a ConstraintLayout with four text views) inside a
 * LinearLayout tree. Each view is kept as a public final field declared here rather than in a
 * superclass. The constructor maps the tree into a seven-slot array, copies slots 1 to 6 into the
 * fields and slot 0 into the root field, tags the root and marks the binding dirty. With no
 * variables, a rebind only clears the flag.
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
 * Pick-up marker drawn on the map: the pin and the address card with title, contact and code.
 */
public class PickUpAddressBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's slot decides which array entry the constructor reads for that field. Changing
        // a number here means changing the matching cast below.
        sViewsWithIds.put(R.id.ivPin, 1);
        sViewsWithIds.put(R.id.clAddress, 2);
        sViewsWithIds.put(R.id.tvPickUpAddress, 3);
        sViewsWithIds.put(R.id.tvMerkerTitle, 4);
        sViewsWithIds.put(R.id.tvContact, 5);
        sViewsWithIds.put(R.id.tvOtp, 6);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivPin;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAddress;
    @NonNull
    public final android.widget.TextView tvPickUpAddress;
    @NonNull
    public final android.widget.TextView tvMerkerTitle;
    @NonNull
    public final android.widget.TextView tvContact;
    @NonNull
    public final android.widget.TextView tvOtp;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public PickUpAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and ids 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PickUpAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so there is nothing for onFieldChange to react to.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        this.ivPin = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.clAddress = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.tvPickUpAddress = (android.widget.TextView) bindings[3];
        this.tvMerkerTitle = (android.widget.TextView) bindings[4];
        this.tvContact = (android.widget.TextView) bindings[5];
        this.tvOtp = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and requests a rebind, which only clears it.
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
        // Accepts any id as set without storing it; this binding holds no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is registered for any local field.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, so hasPendingBindings stays false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
