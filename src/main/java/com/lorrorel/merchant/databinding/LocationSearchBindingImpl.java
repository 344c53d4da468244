/*
 * Builds the binding for a location search sheet. mapBindings fills a 33-slot view array from a
 * static id table, and each slot is cast and passed to the ShimmerListBaseBinding constructor. The
 * layout declares no variables and observes nothing, so executeBindings only clears mDirtyFlags.
 * The flags start at -1 and hasPendingBindings reports pending work while they are nonzero.
 * invalidateAll resets them to 1 before requestRebind queues a pass, and the private constructor
 * ends with invalidateAll, so every new instance has a rebind queued.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.shimmer.ShimmerFrameLayout;

public class LocationSearchBindingImpl extends ShimmerListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
     * root, so the ids use 1 to 32.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // viewSroll goes to slot 1, which the constructor hands to the base class last, as a plain
        // View.
        sparseIntArray.put(R.id.viewSroll, 1);
        sparseIntArray.put(R.id.cvSearchLocation, 2);
        sparseIntArray.put(R.id.llMain, 3);
        sparseIntArray.put(R.id.clSearch, 4);
        sparseIntArray.put(R.id.guidelineStart, 5);
        sparseIntArray.put(R.id.guidelineEnd, 6);
        sparseIntArray.put(R.id.ivDeliveryPin, 7);
        sparseIntArray.put(R.id.tvMapDeliveryAddress, 8);
        sparseIntArray.put(R.id.clSearchLocation, 9);
        sparseIntArray.put(R.id.clEdit, 10);
        sparseIntArray.put(R.id.etSearchLocation, 11);
        sparseIntArray.put(R.id.ivClear, 12);
        sparseIntArray.put(R.id.ivSkip, 13);
        sparseIntArray.put(R.id.gvSkip, 14);
        sparseIntArray.put(R.id.viewLine, 15);
        sparseIntArray.put(R.id.rcvSavedLocations, 16);
        sparseIntArray.put(R.id.fSelectedAddress, 17);
        sparseIntArray.put(R.id.tvSelectedAddress, 18);
        sparseIntArray.put(R.id.tvSelectedAddress2, 19);
        sparseIntArray.put(R.id.ivEditAddress, 20);
        sparseIntArray.put(R.id.fshimmerAddress, 21);
        sparseIntArray.put(R.id.shimmerSelectedAddress, 22);
        sparseIntArray.put(R.id.shimmerAddress, 23);
        // btnConfirm and btnLoading sit at 24 and 25, and they are the first two views passed to
        // the base constructor.
        sparseIntArray.put(R.id.btnConfirm, 24);
        sparseIntArray.put(R.id.btnLoading, 25);
        sparseIntArray.put(R.id.dvi, 26);
        sparseIntArray.put(R.id.tvEmptyLocationMsg, 27);
        sparseIntArray.put(R.id.ivEmptyLocation, 28);
        sparseIntArray.put(R.id.llEmptySearch, 29);
        sparseIntArray.put(R.id.ivEmptySearch, 30);
        sparseIntArray.put(R.id.tvEmptySearchMsg, 31);
        sparseIntArray.put(R.id.rcvAddress, 32);
    }

    public LocationSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 33 slots: the root plus 32 mapped ids. The count must equal the highest slot in the
        // table plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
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
        // No observables are registered, so a field change is never handled here.
        return false;
    }

    private LocationSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 0 to 32 is used exactly once, and bindings[0] is the root
        // LinearLayoutCompat. Each cast must match the view type in the layout, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[24],
                (CircularProgressIndicator) bindings[25], (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[4], (CardView) bindings[9], (LinearLayoutCompat) bindings[0],
                (NestedScrollView) bindings[2], (View) bindings[26], (EditText) bindings[11],
                (ConstraintLayout) bindings[17], (ShimmerFrameLayout) bindings[21],
                (Guideline) bindings[6], (Guideline) bindings[5], (Group) bindings[14],
                (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[20], (AppCompatImageView) bindings[28],
                (AppCompatImageView) bindings[30], (AppCompatImageView) bindings[13],
                (LinearLayoutCompat) bindings[29], (LinearLayout) bindings[3],
                (RecyclerView) bindings[32], (RecyclerView) bindings[16],
                (AppCompatImageView) bindings[23], (TextView) bindings[22],
                (TextView) bindings[27], (TextView) bindings[31],
                (TextView) bindings[8], (AppCompatTextView) bindings[18],
                (TextView) bindings[19], (View) bindings[15], (View) bindings[1]);

        // sheetLayout (the root) is cleared of its layout tag before the root is tagged.
        this.sheetLayout.setTag(null);

        // Stores this binding on the root view, which is how the binding is found again from the
        // inflated view.
        setRootTag(root);

        // Sets mDirtyFlags to 1 and requests a rebind, so a binding pass is queued as soon as the
        // object is built.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so the id and value are ignored and true comes back
        // for every call.
        boolean variableSet = true;
        return variableSet;
    }
}
