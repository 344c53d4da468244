/*
 * Concrete CardActionsBinding for order details. The ids for the two buttons, card view, item list
 * and separator map to slots 1 to 5, and mapBindings fills six slots with the CoordinatorLayout
 * root in slot 0. The constructor passes them to the base class, with null for the one slot that
 * has no view here. An OrderViewModel can be set directly or through setVariable with
 * BR.viewModel. It is kept in this class's own field and read back by getViewModel, but no view
 * reads it when bindings run.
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
import com.lorrorel.merchant.viewmodel.OrderViewModel;

/**
 * Order details: the order card, its item list and the two action buttons.
 */
public class OrderDetailsBinding extends CardActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.primaryButton, 1);
        sViewsWithIds.put(R.id.secondaryButton, 2);
        sViewsWithIds.put(R.id.cardView, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.separator, 5);
    }

    /**
     * This is private to this class and returned by getViewModel. It stays null until setViewModel
     * is called.
     */
    @Nullable
    private OrderViewModel mViewModel;
    // dirty bits: 0x1L viewModel, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public OrderDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OrderDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count is 0 because no observable is tracked. Slot 0, the root, is passed third
        // as a CoordinatorLayout, and slot 5 is passed last as the separator view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[3]
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[5]
        );
        // This clears the root's tag after mapBindings has read it. setRootTag then ties this
        // binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the initial all-ones value with bit 0x2 alone.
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
        boolean variableSet = true;
        // Only BR.viewModel is handled, and the value is cast to OrderViewModel. Any other id
        // returns false, which tells the caller the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((OrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x1 records the new model. notifyPropertyChanged then lets observers of this binding
        // react before the rebind is requested.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public OrderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Both bits are cleared, and no view takes a value from mViewModel here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
