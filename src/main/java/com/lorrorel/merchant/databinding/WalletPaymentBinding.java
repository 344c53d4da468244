/*
 * Binds the selected withdraw method panel. mapBindings gathers seven views, the ConstraintLayout
 * root at slot 0 plus a Group, an image and four text views by id. The constructor places them
 * among the parent's twelve view positions, with null in the other five. Only the dirty flag holds
 * state here: invalidateAll sets 0x1 and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without writing a view.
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
 * Selected withdraw method panel: method name and icon, the chosen account, the balance and the
 * change link.
 */
public class WalletPaymentBinding extends OrderSummaryBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // groupSelected is a ConstraintLayout Group, so a visibility set on it applies to every
        // view it references.
        sViewsWithIds.put(R.id.groupSelected, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvSelected, 4);
        sViewsWithIds.put(R.id.tvBalance, 5);
        sViewsWithIds.put(R.id.tvChange, 6);
    }

    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public WalletPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WalletPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in by slot number, 0 to 6. The first position is null, so the root from slot 0
        // is the second view argument.
        super(bindingComponent, root, 0
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , null
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , null
        );
        this.rootLayout.setTag(null);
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

    /**
     * The flag starts at -1 and the constructor sets it to 0x1, so this is true until the first
     * executeBindings.
     */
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
