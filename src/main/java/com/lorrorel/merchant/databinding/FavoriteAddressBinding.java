/*
 * Binds the save-favourite layout to ActivitySaveFavouriteLocationBinding. mapBindings collects
 * the CoordinatorLayout root and seven mapped children into an eight-slot array. The private
 * constructor passes all eight, root first, to the base class, which keeps the root in cdMain.
 * After the root's tag is cleared and the binding is registered on it, invalidateAll requests a
 * rebind that only zeroes the dirty flag.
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
 * Save-favourite screen: the map, the address name field with its clear icon and the save button.
 */
public class FavoriteAddressBinding extends ActivitySaveFavouriteLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etAddress, 1);
        sViewsWithIds.put(R.id.btnConfirmFavAddress, 2);
        sViewsWithIds.put(R.id.ivClearFav, 3);
        sViewsWithIds.put(R.id.tvFavAdd, 4);
        sViewsWithIds.put(R.id.tvAddNewFavAddress, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        // mapView takes the last slot, 7, and reaches the base as a Google Maps MapView; this
        // class only locates it and passes it on.
        sViewsWithIds.put(R.id.mapView, 7);
    }

    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public FavoriteAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven ids above at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FavoriteAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.google.android.gms.maps.MapView) bindings[7]
        );
        // cdMain is the base-class field that received bindings[0], so this clears the root's tag.
        this.cdMain.setTag(null);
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
        // Reports any id as set though nothing is stored, since no variables are declared.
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
