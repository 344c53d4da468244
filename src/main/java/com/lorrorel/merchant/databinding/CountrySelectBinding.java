/*
 * Binds a country search screen layout to the FormBinding2 fields: the coordinator root fills slot
 * 0, an inner ConstraintLayout sits in slot 1 with no id entry, and six id-mapped views fill slots
 * 2 to 7. It accepts one variable, the view model, through setVariable, and keeps no state besides
 * mDirtyFlags, which invalidateAll sets and executeBindings clears under the instance lock.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;

public class CountrySelectBinding extends FormBinding2 {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ivSearch, 3);
        sViewsWithIds.put(R.id.etCountrySearch, 4);
        sViewsWithIds.put(R.id.dv, 5);
        sViewsWithIds.put(R.id.rcvCountry, 6);
        sViewsWithIds.put(R.id.btnValidate, 7);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public CountrySelectBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, cover the root, the inner layout and the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CountrySelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[2]
            );
        // rootLayout is the parent's field for bindings[0]; its tag and that of mboundView1 are
        // cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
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
                // Sets 0x2L rather than 0x1L; any nonzero value makes hasPendingBindings return
                // true.
                mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.lorrorel.merchant.viewmodel.ServiceListViewModel ViewModel) {
    }

    /**
     * Returns true only when variableId equals BR.viewModel, after passing the value on; any other
     * id returns false, so callers can tell an unknown variable apart. A value that is not a
     * ServiceListViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lorrorel.merchant.viewmodel.ServiceListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
