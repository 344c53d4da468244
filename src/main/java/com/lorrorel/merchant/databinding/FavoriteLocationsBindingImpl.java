/*
 * Concrete binding for the saved-locations screen. The public constructor asks mapBindings to fill
 * a six-slot array from the id table. The private constructor casts the slots into the parent's
 * view fields, tags the root and schedules a first binding pass. setVariable accepts only
 * BR.viewModel and routes it to setViewModel. mDirtyFlags, read and written under
 * synchronized(this), tracks whether executeBindings still has to run.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.SavedAddressViewModel;

public class FavoriteLocationsBindingImpl extends FavoriteLocationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 5; slot 0 is the CoordinatorLayout root, which is passed first to
        // the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rcvFavLocations, 2);
        sViewsWithIds.put(R.id.tvAddNewFavAddress, 3);
        sViewsWithIds.put(R.id.tvFavAdd, 4);
        sViewsWithIds.put(R.id.ivAddFav, 5);
    }

    // dirty flags
    private long mDirtyFlags = -1L;

    public FavoriteLocationsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FavoriteLocationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CoordinatorLayout) bindings[0]
                , (AppCompatImageView) bindings[5]
                , (RecyclerView) bindings[2]
                , (View) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // cdMain is slot 0, the root; its layout tag is cleared before setRootTag ties the root to
        // this binding.
        this.cdMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2; hasPendingBindings only tests for nonzero, so this alone marks a
            // rebind as pending.
            mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable SavedAddressViewModel ViewModel) {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // For example, setVariable(BR.viewModel, vm) returns true, while any other id returns
        // false. A value of another type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SavedAddressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
