/*
 * Concrete binding for the LanguageBinding layout. The static id table tells mapBindings which
 * slot each view lands in, and the constructor casts those slots into the base fields. It then
 * schedules the first rebind. mDirtyFlags records pending work: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the object's lock.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.DismissableViewModel;

public class LanguageBindingImpl extends LanguageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array from mapBindings. For example,
        // rcvLanguage goes to slot 2, which the constructor casts to RecyclerView. Slot 0 is left
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rcvLanguage, 2);
        sViewsWithIds.put(R.id.btnValidate, 3);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public LanguageBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Asks for 4 slots, which must exceed the highest index in sViewsWithIds (3).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LanguageBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The base constructor takes the button, the list and the toolbar, in that order. They
        // come from slots 3, 2 and 1, the reverse of the order in the id table.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.view.View) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already used this view's tag to find it, so the tag is cleared.
        this.rootLayout.setTag(null);
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // The constructor ends by marking everything dirty and requesting a rebind, so the first
        // executeBindings runs without any outside call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 2, which marks a full rebind.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check runs inside the lock so it sees writes from invalidateAll and
            // executeBindings made on other threads.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable field is registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    public void setViewModel(final DismissableViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags marks the pending work as done; hasPendingBindings then reports
            // false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.viewModel. A value of another type fails the cast with
        // ClassCastException, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((DismissableViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
