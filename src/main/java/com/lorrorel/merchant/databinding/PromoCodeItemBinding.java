/*
 * Maps the six views of a promo code row into the ConstraintItemBinding fields and carries no
 * variables or observed fields. mDirtyFlags is its only state: invalidateAll sets it to 1,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class PromoCodeItemBinding extends ConstraintItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is left out because it holds the row's root, a ConstraintLayout, and the five
        // listed ids fill slots 1 to 5.
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.ivPromo, 1);
        sViewsWithIds.put(R.id.tvPromoCodeName, 2);
        sViewsWithIds.put(R.id.tvPromoCodeValue, 3);
        sViewsWithIds.put(R.id.dv1, 4);
        sViewsWithIds.put(R.id.ivGoTo, 5);
    }

    public PromoCodeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null because this row declares no included layouts, and the array size 6
        // covers slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PromoCodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, so onFieldChange never has anything to handle. The casts
        // follow the superclass's parameter order, not slot order: slot 4 (dv1) is second and slot
        // 5 (ivGoTo) third.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (View) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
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
