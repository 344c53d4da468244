/*
 * Concrete data binding for a transaction list item: a CardView root and six text views for
 * reference, description, user name, date, amount and status. The public constructor maps them
 * into seven slots, and the private constructor passes them to SummaryBinding, clears the card's
 * tag, tags the root and schedules a pass. There are no includes or observed fields, so
 * dirtyFlags, set to 1 by invalidateAll and cleared by executeBindings, is the only state.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class TransactionItemBinding extends SummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvTransactionRef, 1);
        VIEW_IDS.put(R.id.tvTransactionDesc, 2);
        VIEW_IDS.put(R.id.tvTransactionUserName, 3);
        VIEW_IDS.put(R.id.tvTransactionDate, 4);
        VIEW_IDS.put(R.id.tvTransactionAmount, 5);
        VIEW_IDS.put(R.id.tvTransactionStatus, 6);
    }

    /**
     * The value -1 leaves the item pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public TransactionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the CardView root at slot 0 plus six text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so every change returns false.
        return false;
    }

    private TransactionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Text views go in superclass order, which is amount 5, date 4, description 2, reference
        // 1, status 6 and user name 3. The parameter position, not the slot number, decides which
        // field each one fills.
        super(bindingComponent,
                root,
                0,
                (CardView) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[6],
                (TextView) bindings[3]);
        // cvPayment is an inherited field holding slot 0; its tag is cleared after mapping.
        cvPayment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
