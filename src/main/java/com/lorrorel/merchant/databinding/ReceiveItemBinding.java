/*
 * Concrete binding for a received entry with two texts inside a root CoordinatorLayout, built on
 * TwoTextBinding. mapBindings fills three slots, the root in 0 and the two ids in 1 and 2, and the
 * private constructor passes the texts to the base in slot order. No expressions are bound:
 * invalidateAll sets mDirtyFlags to 1, hasPendingBindings reports it, and executeBindings resets
 * it to 0.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class ReceiveItemBinding extends TwoTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRecive, 1);
        sViewsWithIds.put(R.id.tvReciveDate, 2);
    }

    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ReceiveItemBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private ReceiveItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Count 0 means no observed local fields; the texts go to the base in slot order 1 then 2.
        super(component, view, 0, (TextView) bindings[1], (TextView) bindings[2]);

        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);

        setRootTag(view);
        // Marks the binding dirty and schedules a first rebind, which only clears the flag.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int localFieldId) {
        // Always false, since no local field was registered for observation.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock pairs with the locked read in hasPendingBindings, so a
            // reader on another thread sees either state whole.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
