/*
 * Concrete binding for the destination-search layout. The constructor finds the root and nine
 * id-tagged views, passes them to AddressBaseBinding with null in its remaining view slots, and
 * schedules a first pass. Its only variable is a SettingsViewModel under BR.viewModel. Setting it
 * marks a dirty bit and requests a rebind, but executeBindings only clears the flags and writes
 * nothing into the views.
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
import com.lorrorel.merchant.viewmodel.SettingsViewModel;

/**
 * Destination search: the address field with its recent list, and the home, work and other
 * shortcuts with their clear icons.
 */
public class AddressSearchBindingImpl extends AddressBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array, and slot 0 is the root, so mapBindings is
        // given 10.
        sViewsWithIds.put(R.id.etAddress, 1);
        sViewsWithIds.put(R.id.ivClearPickUpText, 2);
        sViewsWithIds.put(R.id.ivClearHomeAddress, 3);
        sViewsWithIds.put(R.id.ivClearWorkAddress, 4);
        sViewsWithIds.put(R.id.llAddOther, 5);
        sViewsWithIds.put(R.id.rcvList, 6);
        sViewsWithIds.put(R.id.tvHomeAddress, 7);
        sViewsWithIds.put(R.id.tvWorkAddress, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private SettingsViewModel mViewModel;
    // dirty bits: 0x1L viewModel, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public AddressSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AddressSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine of the base class's 18 view slots get null because this layout has no view for
        // them. Code that reads those fields through this binding sees null.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[1]
            , null
            , null
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , null
            , null
            , null
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , null
            , null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the invalidate bit, 0x2, in place of whatever bits were pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel (4) is accepted. For example, BR.listener (2) returns false, telling
        // the caller this layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            bindViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindViewModel(@Nullable SettingsViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bits are guarded.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for the viewModel property, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
