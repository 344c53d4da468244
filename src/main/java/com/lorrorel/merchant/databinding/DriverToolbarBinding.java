/*
 * Binds the chat toolbar layout directly on ViewDataBinding, so the view fields live in this class
 * rather than in a base class. mapBindings fills a four-slot array with the Toolbar root and the
 * three mapped children. The private constructor assigns each to its final field, then clears the
 * root's tag and registers the binding on the root. invalidateAll then requests a rebind that only
 * resets the dirty flag.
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
 * Chat toolbar: the other party's picture, full name and vehicle line. The Toolbar itself is the
 * root.
 */
public class DriverToolbarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgAvatar, 1);
        sViewsWithIds.put(R.id.txtFullname, 2);
        sViewsWithIds.put(R.id.txtTitle, 3);
    }

    /**
     * The root of the layout, taken from slot 0; the other three fields come from the slots
     * numbered in the static table.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.ImageView imgAvatar;
    @NonNull
    public final android.widget.TextView txtFullname;
    @NonNull
    public final android.widget.TextView txtTitle;

    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public DriverToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the Toolbar root, plus imgAvatar, txtFullname and txtTitle at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DriverToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observables are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[0];
        this.imgAvatar = (android.widget.ImageView) bindings[1];
        this.txtFullname = (android.widget.TextView) bindings[2];
        this.txtTitle = (android.widget.TextView) bindings[3];
        this.toolbar.setTag(null);
        setRootTag(root);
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
