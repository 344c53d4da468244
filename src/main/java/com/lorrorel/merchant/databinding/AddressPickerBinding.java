/*
 * Binds a search-field layout to the SearchFieldBinding view fields: a static id table tells
 * mapBindings which array slot each view lands in, and the private constructor casts those slots
 * into the parent's fields. It has no variables or observed fields, so each binding pass only
 * clears the dirty flags. mDirtyFlags is its only state; it is guarded by the instance lock and
 * stays nonzero from construction until executeBindings runs.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorrorel.merchant.R;

public class AddressPickerBinding extends SearchFieldBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots of the bindings array; slot 0 is left for the root, so the ids
     * fill 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llPickup, 1);
        sViewsWithIds.put(R.id.tvMapPickupAddress, 2);
        sViewsWithIds.put(R.id.llDestinationAddress, 3);
        sViewsWithIds.put(R.id.acDestinationAddress, 4);
        sViewsWithIds.put(R.id.ivClearTextDestMap, 5);
    }

    /**
     * Starts as -1L, with all 64 bits set, so hasPendingBindings reports true before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public AddressPickerBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the array length: root slot 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddressPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cvSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
