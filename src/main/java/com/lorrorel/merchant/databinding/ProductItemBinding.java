/*
 * Concrete binding for a product row with a name, a price and a divider inside a root
 * LinearLayout, built on DividerTextBinding. mapBindings fills four slots, the root in 0 and the
 * three ids in 1 to 3, and the private constructor hands them to the base with the divider first.
 * With no variables or observed fields, mDirtyFlags only moves between 1 after invalidateAll and 0
 * after executeBindings.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class ProductItemBinding extends DividerTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvPrice, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ProductItemBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private ProductItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 3, the divider, goes first, then name and price; the base parameter order decides
        // this, not the slot numbers.
        super(component, view, 0, (View) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);

        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);

        setRootTag(view);
        // Starts dirty, so the first rebind runs executeBindings, which only clears the flag.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int i) {
        // No local fields are observed, with a count of 0 passed to super, so no change is ever
        // reported.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
