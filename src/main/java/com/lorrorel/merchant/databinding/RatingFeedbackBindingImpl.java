/*
 * Concrete RatingFeedbackBinding: mapBindings collects the layout's views into a twelve-slot
 * array. The constructor passes eleven of them to the superclass in its parameter order, keeps the
 * inner ConstraintLayout, and then calls invalidateAll to schedule the first rebind. setVariable
 * accepts only the viewModel variable id, and executing bindings updates no view; it only resets
 * the dirty flags.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;

public class RatingFeedbackBindingImpl extends RatingFeedbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 11 come from view ids. Slot 0 is the root coordinator, and slot 1, which has
        // no id entry here, is the inner container that mapBindings finds by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.nsView, 3);
        sViewsWithIds.put(R.id.guidelineStart, 4);
        sViewsWithIds.put(R.id.guidelineEnd, 5);
        sViewsWithIds.put(R.id.ivDriverImage, 6);
        sViewsWithIds.put(R.id.tvMerchantName, 7);
        sViewsWithIds.put(R.id.tvRatingInfo, 8);
        sViewsWithIds.put(R.id.llRatingView, 9);
        sViewsWithIds.put(R.id.ivFeeback, 10);
        sViewsWithIds.put(R.id.btnFeedBackDone, 11);
    }

    /**
     * All bits are set at first, so hasPendingBindings is true until the flags are reset.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

    public RatingFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RatingFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows RatingFeedbackBinding's constructor: slot 11 (btnFeedBackDone) comes
        // first, and slot 2 (id toolbar) goes in the dividerView position.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.lorrorel.merchant.view.customeview.RatingLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // rootCoordinator can be used here only because super has already assigned it from slot 0.
        this.rootCoordinator.setTag(null);
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootContainer.setTag(null);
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
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // sets the flags back to 0.
                mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable com.lorrorel.merchant.viewmodel.RatingViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and its value is cast to RatingViewModel, so a value of
        // another type throws ClassCastException; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lorrorel.merchant.viewmodel.RatingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
