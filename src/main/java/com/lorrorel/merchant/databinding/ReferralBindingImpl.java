/*
 * Binds a layout with a constraint root, a toolbar view and a linear container. It extends the
 * base binding directly, so it declares and fills its own public view fields instead of handing
 * them to an abstract parent. The constructor maps three slots, clears the root's tag, records
 * this binding on the root and requests a first rebind. Nothing is bound from variables, so the
 * one dirty bit is only set and cleared.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Discounts screen: the toolbar and the list that holds one card per promo section.
 */
public class ReferralBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar takes slot 1 and the container slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.llPromoSections, 2);
    }


    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Typed as a plain View, so callers must cast it to reach any specific toolbar API.
     */
    @NonNull
    public final View toolbar;
    /**
     * Starts with whatever children the layout defines; this binding adds none.
     */
    @NonNull
    public final LinearLayout llPromoSections;
    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public ReferralBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ReferralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed for changes.
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then records this binding
        // on it.
        this.mboundView0.setTag(null);
        this.toolbar = (View) bindings[1];
        // The casts follow the slot numbers set in the static block; a view of another type there
        // would fail here at construction.
        this.llPromoSections = (LinearLayout) bindings[2];
        setRootTag(root);
        // Leaves a pending bit so the first frame runs executeBindings.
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
        // A rebind only resets the flag, since no expressions exist.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
