/*
 * Concrete binding for a layout with tvTitle and tvTitleValue and no variables or observed fields.
 * The constructor maps three view slots into ItemSummaryBinding, clears rootLayout's tag, tags the
 * root with this binding and calls invalidateAll. executeBindings only clears mDirtyFlags, so
 * hasPendingBindings is true just between invalidateAll and the next bind.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class TitleValueBinding extends ItemSummaryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvTitleValue, 2);
    }

    private long mDirtyFlags = -1L;

    public TitleValueBinding(DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 holds the ConstraintLayout, and 1 and 2 hold tvTitle and
        // tvTitleValue from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no data to apply, so clearing the flags is the entire bind.
            mDirtyFlags = 0;
        }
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
        // localFieldCount is 0, so nothing is observed and no change can request a rebind.
        return false;
    }

    private TitleValueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ConstraintLayout at slot 0 goes first, followed by the two text views in slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
