/*
 * Concrete binding for the profile layout. A static table maps seventeen view ids to array slots,
 * mapBindings fills a 19-slot array from the root, and the constructor casts each slot into the
 * base class's parameters. Two unnamed containers sit in slots 0 and 1. Dirty state lives in
 * mDirtyFlags: the constructor's invalidateAll sets it, and executeBindings clears it without
 * updating any view.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.ShellViewModel;

public class MerchantProfileBindingImpl extends MerchantProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 2 because slot 0 (the scroll root) and slot 1 (the inner
        // ConstraintLayout) are found by mapBindings without ids.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.guidelineStart, 3);
        sViewsWithIds.put(R.id.guidelineEnd, 4);
        sViewsWithIds.put(R.id.ivProfile, 5);
        sViewsWithIds.put(R.id.tvMerchantName, 6);
        sViewsWithIds.put(R.id.tvCityCountry, 7);
        sViewsWithIds.put(R.id.mapView, 8);
        sViewsWithIds.put(R.id.ivDeliveryPin, 9);
        sViewsWithIds.put(R.id.tvMerchantAddress, 10);
        sViewsWithIds.put(R.id.dv, 11);
        sViewsWithIds.put(R.id.tvPersonName, 12);
        sViewsWithIds.put(R.id.dv2, 13);
        sViewsWithIds.put(R.id.tvEmail, 14);
        sViewsWithIds.put(R.id.dv3, 15);
        sViewsWithIds.put(R.id.tvPhone, 16);
        sViewsWithIds.put(R.id.tvOpenHour, 17);
        sViewsWithIds.put(R.id.rcvOperationHour, 18);
    }

    private final NestedScrollView scrollRoot;
    private final ConstraintLayout layoutRoot;
    private long mDirtyFlags = -1L;

    public MerchantProfileBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Requests 19 slots, one more than the highest mapped index, 18 (rcvOperationHour).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MerchantProfileBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. The first three
        // dividers come from slots 11, 13 and 15, and guidelineEnd (slot 4) is passed before
        // guidelineStart (slot 3).
        super(bindingComponent, root, 0
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[5]
                , (com.lorrorel.merchant.view.customeview.CustomEventMapView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[16]
        );
        // Slot 0 is the outer scroll view; its tag is cleared once mapBindings has used it to
        // locate the view.
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // Slot 1 is an inner container with no id entry; it is also located by its tag.
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.layoutRoot.setTag(null);
        // Stores this binding on the root view so it can be recovered from that view.
        setRootTag(root);
        // Marks all work pending and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites whatever was set, including the initial -1, with the single full-rebind
            // bit 2.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The local field count is 0, so no field is observed and changes are never reported.
        return false;
    }

    @Override
    public void setViewModel(final ShellViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; this binding performs no view updates.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. The value is cast to ShellViewModel, which throws
        // ClassCastException for a mismatched type, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ShellViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
