/*
 * Concrete binding for a payment item with a wallet row, built on OrderSummaryBinding2. The public
 * constructor lets mapBindings fill twelve slots from the root using the id table. The private
 * constructor casts them in the parent's constructor order, clears the root's layout tag, ties the
 * root to this binding and invalidates. With no variables or observed fields, executeBindings just
 * resets mDirtyFlags, which hasPendingBindings checks under synchronized(this).
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class WalletPaymentItemBindingImpl extends OrderSummaryBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids fill slots 1 to 11, including a Barrier and a Group, which are ConstraintLayout
        // helpers rather than drawn views; slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.barrier1, 3);
        sViewsWithIds.put(R.id.gvPayment, 4);
        sViewsWithIds.put(R.id.tvMsg, 5);
        sViewsWithIds.put(R.id.tvChange, 6);
        sViewsWithIds.put(R.id.ivArrow, 7);
        sViewsWithIds.put(R.id.dv1, 8);
        sViewsWithIds.put(R.id.ivIconWallet, 9);
        sViewsWithIds.put(R.id.tvTitleWallet, 10);
        sViewsWithIds.put(R.id.tvMsgWallet, 11);
    }

    // dirty flags
    private long mDirtyFlags = -1L;

    public WalletPaymentItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots hold indexes 0 through 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private WalletPaymentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not slot order: barrier (3), root (0), the view at
        // slot 8, group (4), then the three images (7, 1, 9) and five text views (6, 5, 11, 2,
        // 10).
        super(bindingComponent, root, 0
                , (Barrier) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[8]
                , (Group) bindings[4]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single bit 0x1; any nonzero value reports pending until executeBindings clears it.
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
        // Reports every id as handled without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
