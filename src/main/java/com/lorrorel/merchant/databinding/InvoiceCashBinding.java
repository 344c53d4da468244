/*
 * Wraps an invoice screen's views as typed fields of a wider superclass: submit button, tips card,
 * tips and invoice lists, and three text views. The constructor maps seven ids into an eight-slot
 * array, passes null for the superclass slots this layout does not have and requests a first
 * rebind; executeBindings only clears the single dirty bit.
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
 * Invoice page: the tip choices, the invoice lines, the cash amount and the submit button.
 */
public class InvoiceCashBinding extends CarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSubmitInvoice, 1);
        sViewsWithIds.put(R.id.cvTips, 2);
        sViewsWithIds.put(R.id.rcvTips, 3);
        sViewsWithIds.put(R.id.rcvInvoice, 4);
        sViewsWithIds.put(R.id.tvEditTip, 5);
        sViewsWithIds.put(R.id.tvCash, 6);
        // Ids take slots 1 to 7; slot 0 is the root ConstraintLayout, passed as the fourth
        // superclass argument and later reached as mRootLayout.
        sViewsWithIds.put(R.id.tvTip, 7);
    }

    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public InvoiceCashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private InvoiceCashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twelve superclass slots get null, so reaching those fields through this binding yields
        // null.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , null
            , null
            , null
            , null
            , null
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[7]
            , null
            , null
        );
        // mRootLayout is the superclass field set from slot 0; its tag is cleared once lookup is
        // done, and setRootTag stores this binding on the root view.
        this.mRootLayout.setTag(null);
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
