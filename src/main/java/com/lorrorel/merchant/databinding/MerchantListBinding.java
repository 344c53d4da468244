/*
 * Concrete binding for a list screen with an empty-state group, a merchant group, an image, a
 * message text and a recycler list, built on GroupedRecyclerBinding. mapBindings fills six slots
 * from the view tree: slot 0 is the root ConstraintLayout and slots 1 to 5 are the views listed in
 * sViewsWithIds. No expressions are bound. mDirtyFlags is set by invalidateAll and cleared by
 * executeBindings, which does nothing else.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public class MerchantListBinding extends GroupedRecyclerBinding {

    /**
     * There are no included layouts, so mapBindings looks up only the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gvEmpty, 1);
        sViewsWithIds.put(R.id.gvMerchants, 2);
        sViewsWithIds.put(R.id.ivEmpty, 3);
        sViewsWithIds.put(R.id.tvEmptyMsg, 4);
        sViewsWithIds.put(R.id.rcvMerchants, 5);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public MerchantListBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private MerchantListBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange always returns
        // false. Slot 4, the text, is passed after slot 5, the list, to match the base parameter
        // order.
        super(component, view, 0, (Group) bindings[1], (Group) bindings[2], (AppCompatImageView) bindings[3], (RecyclerView) bindings[5], (TextView) bindings[4]);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int i) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because there is no variable to track separately.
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
