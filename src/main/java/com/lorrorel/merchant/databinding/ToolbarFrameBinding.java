/*
 * Connects the drawer layout. Three ids map to slots 1 to 3 (coordinator, frame container and
 * overlay view), which go to the parent, while the root DrawerLayout is held here. It also holds
 * one variable, a TripViewModel: setVariable routes BR.viewModel to setViewModel, which marks bit
 * 0x1 and requests a rebind. invalidateAll sets bit 0x2, and executeBindings only clears the
 * flags.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.TripViewModel;

/**
 * Drawer screen: a coordinator holding the fragment container and the overlay view.
 */
public class ToolbarFrameBinding extends FrameOverlayBinding {

    /**
     * Stays null because no other layout is included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each slot number here must equal the index the private constructor reads for that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.frameContainer, 2);
        sViewsWithIds.put(R.id.overlayView, 3);
    }

    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    /**
     * Null until setViewModel is called, and getViewModel returns it as stored.
     */
    @Nullable
    private TripViewModel mViewModel;
    // dirty bits: 0x1L viewModel, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public ToolbarFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the root plus three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slot 3 only to View, so the overlay can be any view type.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[3]
        );
        // The layout's root must be a DrawerLayout, or this cast throws.
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts with bit 0x2 set and a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing drops a pending 0x1. For example, after setViewModel the
            // flags go from 0x1 to 0x2, and both values still read as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether 0x1, 0x2 or both, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An id other than BR.viewModel returns false, telling the caller this binding has no such
        // variable.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for any other type, while null passes through and
            // clears the view model.
            setViewModel((TripViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference before taking the lock, then marks the flag and requests the rebind.
     */
    @Override
    public void setViewModel(@Nullable TripViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // OR keeps a pending invalidate bit, so 0x2 | 0x1 gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding's properties that viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        // Requests the rebind that executeBindings will service.
        super.requestRebind();
    }

    @Nullable
    public TripViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No observable field is registered, so no change is reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears every bit, including 0x1 for the view model, without writing to any view.
            mDirtyFlags = 0;
        }
    }
}
