/*
 * Builds a concrete ItemDetailBinding for a history row. mapBindings walks the inflated view tree
 * into a seven-slot array; the constructor hands six of those views to the superclass, keeps the
 * root card itself, and calls invalidateAll to schedule a first rebind. No variables or observable
 * fields are bound, so executeBindings only clears the dirty flags.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class HistoryItemBindingImpl extends ItemDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, which the
     * constructor reads as rootCard.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llHistory, 1);
        sViewsWithIds.put(R.id.ivDriverPhotoDialog, 2);
        sViewsWithIds.put(R.id.tvHistoryDriverName, 3);
        sViewsWithIds.put(R.id.tvHistoryTripTime, 4);
        sViewsWithIds.put(R.id.tvCanceledBy, 5);
        sViewsWithIds.put(R.id.tvHistoryTripCost, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    /**
     * Starts with every bit set, so the binding reports pending work until invalidateAll and then
     * executeBindings reset the flags.
     */
    private long mDirtyFlags = -1L;

    public HistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in id order: for example slot
        // 2 (ivDriverPhotoDialog) comes first and slot 1 (llHistory) second.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        boolean variableSet = true;
        return variableSet;
    }
}
