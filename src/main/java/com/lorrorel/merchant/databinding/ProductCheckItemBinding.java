/*
 * Maps the product check row layout's views into slots of one array and casts them into
 * CheckableItemBinding's constructor order: slot 0 is the root, and slots 1 to 6 come from the id
 * table. With no variables or observed fields, executeBindings only clears mDirtyFlags.
 * invalidateAll, called at the end of the constructor, sets the flags and requests that pass, and
 * hasPendingBindings reports whether it is still due. Every access to the flags holds the instance
 * lock.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorrorel.merchant.R;

/**
 * Fills the CheckableItemBinding fields from the product check row layout. The root
 * ConstraintLayout doubles as clProduct.
 */
public class ProductCheckItemBinding extends CheckableItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbCheck, 1);
        sViewsWithIds.put(R.id.tvPName, 2);
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.tvPrice, 4);
        sViewsWithIds.put(R.id.tvStatus, 5);
        sViewsWithIds.put(R.id.ivPImage, 6);
    }

    private long mDirtyFlags = -1L;

    public ProductCheckItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 is the slot count, one more than the six mapped ids because slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProductCheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run checkbox, root, image, then four TextViews whose order alone decides their
        // roles; ivPImage in slot 6 is passed third.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.clProduct.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
