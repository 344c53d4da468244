/*
 * Maps thirty-seven views of a panel into the OrderSummaryBinding3 fields and binds no data.
 * mapBindings fills a 37-slot array using the id table, and the private constructor casts the
 * slots into the superclass. mDirtyFlags alone tracks pending work: invalidateAll sets it to 1 and
 * executeBindings resets it to 0.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class WaitingTripBinding extends OrderSummaryBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // Thirty-six ids fill slots 1 to 36; slot 0 is the ConstraintLayout root and has no entry.
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.llWaitingTime, 1);
        sViewsWithIds.put(R.id.tvWaitingTime, 2);
        sViewsWithIds.put(R.id.tvWaitingMessage, 3);
        sViewsWithIds.put(R.id.tvTimeArrival, 4);
        sViewsWithIds.put(R.id.rlCall, 5);
        sViewsWithIds.put(R.id.ivCall, 6);
        sViewsWithIds.put(R.id.tvMissedCall, 7);
        sViewsWithIds.put(R.id.rlChat, 8);
        sViewsWithIds.put(R.id.ivChat, 9);
        sViewsWithIds.put(R.id.tvUnread, 10);
        sViewsWithIds.put(R.id.rlDriverDetail, 11);
        sViewsWithIds.put(R.id.ivDriverPhoto, 12);
        sViewsWithIds.put(R.id.tvDriverRate, 13);
        sViewsWithIds.put(R.id.tvDriverName, 14);
        sViewsWithIds.put(R.id.tvCarNumber, 15);
        sViewsWithIds.put(R.id.ivFavChampion, 16);
        sViewsWithIds.put(R.id.llTripCode, 17);
        sViewsWithIds.put(R.id.clPickupCode, 18);
        sViewsWithIds.put(R.id.tvPickupCodeLabel, 19);
        sViewsWithIds.put(R.id.tvPickupCodeMsg, 20);
        sViewsWithIds.put(R.id.tvPickupCode, 21);
        sViewsWithIds.put(R.id.ivCopyPickupCode, 22);
        sViewsWithIds.put(R.id.ivSharePickupCode, 23);
        sViewsWithIds.put(R.id.dvCode, 24);
        sViewsWithIds.put(R.id.clEndCode, 25);
        sViewsWithIds.put(R.id.tvDestinationCodeLabel, 26);
        sViewsWithIds.put(R.id.tvDestinationCodeMsg, 27);
        sViewsWithIds.put(R.id.tvDestinationCode, 28);
        sViewsWithIds.put(R.id.ivCopyDestinationCode, 29);
        sViewsWithIds.put(R.id.ivShareDestinationCode, 30);
        sViewsWithIds.put(R.id.dv2, 31);
        sViewsWithIds.put(R.id.glCenter, 32);
        sViewsWithIds.put(R.id.ivPaymentMode, 33);
        sViewsWithIds.put(R.id.ivFareDetails, 34);
        sViewsWithIds.put(R.id.tvPaymentMode, 35);
        sViewsWithIds.put(R.id.tvFareDetails, 36);
    }

    public WaitingTripBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 37 covers slots 0 to 36, that is, the root plus the thirty-six listed ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private WaitingTripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes all thirty-seven slots, each exactly once, in the superclass's parameter order
        // rather than slot order. For example, the first argument is slot 25 (clEndCode), the
        // second is slot 18 (clPickupCode), and the root, slot 0, is sixteenth. Each cast must
        // match the view type at its slot.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[25], (ConstraintLayout) bindings[18], (View) bindings[31], (View) bindings[24], (Guideline) bindings[32], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[29], (AppCompatImageView) bindings[22], (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[34], (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[33], (AppCompatImageView) bindings[30], (AppCompatImageView) bindings[23], (ConstraintLayout) bindings[0], (LinearLayout) bindings[17], (LinearLayout) bindings[1], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (RelativeLayout) bindings[11], (TextView) bindings[15], (TextView) bindings[28], (TextView) bindings[26], (TextView) bindings[27], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[36], (TextView) bindings[7], (TextView) bindings[35], (TextView) bindings[21], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[3], (TextView) bindings[2]);
        // Clears this view's tag once the views are mapped; setRootTag then stores this binding on
        // the root.
        this.footerLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so executing bindings only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is enough, because any nonzero value makes hasPendingBindings return true until
            // the scheduled executeBindings runs.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No fields are observed, since the constructor passed 0, so every change notification is
        // reported as no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
