/*
 * Concrete data binding for a promo-code row. Five views found by id, plus the root
 * ConstraintLayout, are mapped into a six-slot array and passed to HeaderBinding. There are no
 * includes and no observed fields, so the only state is dirtyFlags: invalidateAll sets it to 1,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class PromoCodeBinding extends HeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.llPromo, 1);
        VIEW_IDS.put(R.id.ivPromo, 2);
        VIEW_IDS.put(R.id.tvPromoCodeName, 3);
        VIEW_IDS.put(R.id.tvPromoCodeValue, 4);
        VIEW_IDS.put(R.id.ivEdit, 5);
    }

    /**
     * The value -1 leaves the binding pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public PromoCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is one more than the highest slot in VIEW_IDS (5), leaving slot 0 for the
        // root layout.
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
        // With a localFieldCount of 0 nothing is observed, so every change returns false.
        return false;
    }

    private PromoCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order: slot 5 (ivEdit) comes before slot 2
        // (ivPromo), followed by slots 1, 3 and 4.
        super(bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[5],
                (AppCompatImageView) bindings[2],
                (LinearLayout) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        // layoutRoot is an inherited field whose tag is cleared. setRootTag then attaches this
        // binding to the inflated root view passed in as the parameter.
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
