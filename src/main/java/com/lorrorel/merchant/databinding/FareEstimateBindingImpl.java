/*
 * Fills an 18-slot view array for a fare breakdown layout and wires it into the ToolbarBinding
 * base class. The static table maps 17 view ids to slots 1 to 17, and mapBindings fills the array
 * from that table. The private constructor casts each slot to its view type in the order the base
 * constructor expects. There are no variables or observed fields, so a binding pass only clears
 * the dirty flags. After the root is tagged, invalidateAll schedules the first pass.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class FareEstimateBindingImpl extends ToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is reserved for the root and the ids take 1 to 17, so a view added to the layout
        // needs the next free slot and a larger count in the constructor below.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvEtaAndDistance, 1);
        sparseIntArray.put(R.id.llMinFare, 2);
        sparseIntArray.put(R.id.tvMinFare, 3);
        sparseIntArray.put(R.id.llBasePrice, 4);
        sparseIntArray.put(R.id.tvBasePriceDistance, 5);
        sparseIntArray.put(R.id.tvBasePriceValue, 6);
        sparseIntArray.put(R.id.llPricePerDistance, 7);
        sparseIntArray.put(R.id.tvPricePerDistance, 8);
        sparseIntArray.put(R.id.tvPricePerDistanceValue, 9);
        sparseIntArray.put(R.id.llPerMin, 10);
        sparseIntArray.put(R.id.tvPerMin, 11);
        sparseIntArray.put(R.id.tvPerMinValue, 12);
        sparseIntArray.put(R.id.llPromoApply, 13);
        sparseIntArray.put(R.id.tvPromoTripMsg, 14);
        sparseIntArray.put(R.id.tvPromoAmount, 15);
        sparseIntArray.put(R.id.tvEstimatePrice, 16);
        sparseIntArray.put(R.id.btnCancel, 17);
    }

    public FareEstimateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is one root slot plus the 17 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the local field count is 0), so nothing here can trigger
        // a rebind.
        return false;
    }

    private FareEstimateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each of slots 0 to 17 is passed exactly once. For example, btnCancel maps to 17 in the
        // table, so bindings[17] is the Button given first, and bindings[0] is the root
        // LinearLayout.
        super(bindingComponent, root, 0, (Button) bindings[17], (LinearLayout) bindings[4], (LinearLayout) bindings[0],
                (LinearLayout) bindings[2], (LinearLayout) bindings[10], (LinearLayout) bindings[7],
                (LinearLayout) bindings[13], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[16], (TextView) bindings[1], (TextView) bindings[3],
                (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[8],
                (TextView) bindings[9], (TextView) bindings[15], (TextView) bindings[14]);
        // llFareDetails (the root) is cleared of the layout tag used by mapBindings.
        this.llFareDetails.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
