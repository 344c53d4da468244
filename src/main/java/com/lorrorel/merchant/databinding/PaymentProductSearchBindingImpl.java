/*
 * Concrete binding for the payment products dialog. mapBindings fills 4 slots: the root
 * CoordinatorLayout, the close card, the search field and the product list. The private
 * constructor places them in 4 of the 13 view positions of PaymentProductsDialogBinding and passes
 * null for the remaining 9. Nothing is bound, so the flag only tracks a pending full refresh.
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
 * Payment products dialog: the search field, the product list and the close card.
 */
public class PaymentProductSearchBindingImpl extends PaymentProductsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the constructor's indices. For example, rcvProducts maps to 3
        // and is read as bindings[3].
        sViewsWithIds.put(R.id.cvClose, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.rcvProducts, 3);
    }

    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public PaymentProductSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: three ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PaymentProductSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 nulls leave those base fields null for this dialog. Code reaching them through
        // PaymentProductsDialogBinding gets null.
        super(bindingComponent, root, 0
            , null
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , null
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , null
            , null
            , null
            , null
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , null
            , null
        );
        // coordinatorLayout is the base field receiving slot 0. Its layout tag is cleared before
        // setRootTag records this binding.
        this.coordinatorLayout.setTag(null);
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

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to evaluate, so a rebind only resets the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
