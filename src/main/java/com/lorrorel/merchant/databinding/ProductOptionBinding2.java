/*
 * Concrete binding for a checkable product option with name, ready, description and price texts
 * and an options container, built on CheckableItemBinding2. mapBindings fills seven slots, slot 0
 * being the root and slots 1 to 6 following sViewsWithIds. Unlike the other item bindings it keeps
 * no root field of its own. The dirty flag moves between 1 after invalidateAll and 0 after
 * executeBindings, with no bindings run in between.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class ProductOptionBinding2 extends CheckableItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPName, 1);
        sViewsWithIds.put(R.id.cbCheck, 2);
        sViewsWithIds.put(R.id.tvReady, 3);
        sViewsWithIds.put(R.id.tvDesc, 4);
        sViewsWithIds.put(R.id.tvPrice, 5);
        sViewsWithIds.put(R.id.llProductOptions, 6);
    }

    private long mDirtyFlags = -1L;

    public ProductOptionBinding2(DataBindingComponent component, View view) {
        // mapBindings walks the view tree once into seven slots, one more than the listed ids to
        // leave room for the root.
        this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private ProductOptionBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // The root in slot 0 goes to the base as its second view argument. The base stores it as
        // clProduct, and the next line uses it.
        super(component, view, 0, (CheckBox) bindings[2], (ConstraintLayout) bindings[0], (LinearLayout) bindings[6], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[3]);

        // Clears the tag mapBindings used to find the root. This must follow super, since
        // clProduct is only assigned there.
        this.clProduct.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int i) {
        // No local fields are observed, with a count of 0 passed to super, so this never reports a
        // change.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 1 makes hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1L;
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
            // Only resets the flag; this layout has no expressions to apply.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
