/*
 * Binds a layout whose only mapped view is its root check box, with no variables and no observed
 * fields. The public constructor has mapBindings fill a one-slot array. The private constructor
 * hands slot 0 to the superclass as cbOption, tags the root and schedules a first pass. The dirty
 * flags start at -1, so a binding counts as pending until executeBindings clears them;
 * invalidateAll sets them back to 1 and asks for a rebind.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CheckItemBindingImpl extends CheckBoxBinding {
    /**
     * There are no included layouts, and the root is the only view, so there is no id table;
     * mapBindings gets null for both.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public CheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count is 1 because the array holds only the root, at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                super(bindingComponent, root, 0,
                (AppCompatCheckBox) bindings[0]);

        this.cbOption.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // This layout declares no variables, so the id and value are ignored and true comes back
        // for every call.
        return variableSet;
    }
}
