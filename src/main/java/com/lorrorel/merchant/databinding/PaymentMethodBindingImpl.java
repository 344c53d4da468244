/*
 * Concrete binding for a payment screen built on TabbedPagerBinding2 that maps ten views from the
 * root and hands them to the parent. The public constructor calls mapBindings. The private
 * constructor casts each slot, clears container tags, ties the root to this binding and
 * invalidates. setVariable accepts a WalletViewModel. mDirtyFlags, guarded by synchronized(this),
 * stays nonzero until executeBindings clears it.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.WalletViewModel;

public class PaymentMethodBindingImpl extends TabbedPagerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids fill slots 2 to 9. Slot 0 (the CoordinatorLayout root) and slot 1 (the
        // CollapsingToolbarLayout) have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvPaymentTitle, 3);
        sViewsWithIds.put(R.id.tvPaymentSubTitle, 4);
        sViewsWithIds.put(R.id.ivPaymentImage, 5);
        sViewsWithIds.put(R.id.tabPayment, 6);
        sViewsWithIds.put(R.id.vpSubCategory, 7);
        sViewsWithIds.put(R.id.btnSubmitLorrorelCorporate, 8);
        sViewsWithIds.put(R.id.btnSubmitPayment, 9);
    }

    // dirty flags
    private long mDirtyFlags = -1L;

    public PaymentMethodBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indexes 0 through 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PaymentMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor: the two buttons (slots 8 and 9) come first, then
        // root, toolbar layout, image, tabs, toolbar, subtitle, title and pager.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[8]
                , (AppCompatButton) bindings[9]
                , (CoordinatorLayout) bindings[0]
                , (CollapsingToolbarLayout) bindings[1]
                , (ImageView) bindings[5]
                , (TabLayout) bindings[6]
                , (View) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ViewPager) bindings[7]
        );
        // rootLayout and toolbarLayout are parent fields; their layout tags are cleared before
        // setRootTag ties the root to this binding.
        this.rootLayout.setTag(null);
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation; hasPendingBindings only checks that some bit is
            // set.
            mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable WalletViewModel ViewModel) {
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
        // Only BR.viewModel is taken. A value that is not a WalletViewModel throws
        // ClassCastException, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
