/*
 * Concrete binding for a dialog with the views tvLegal, tvNewVersion and btnDownload, driven by no
 * observable data. It maps four view slots into ActionItemBinding, tags the root and calls
 * invalidateAll. executeBindings then only clears mDirtyFlags, and onFieldChange never asks for a
 * rebind.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.HomeViewModel;

public class DownloadDialogBinding extends ActionItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLegal, 1);
        sViewsWithIds.put(R.id.tvNewVersion, 2);
        sViewsWithIds.put(R.id.btnDownload, 3);
    }

    private long mDirtyFlags = -1L;

    public DownloadDialogBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots: 0 holds the ConstraintLayout and 1 to 3 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            // Any nonzero value works here. It only keeps hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
    }

    private DownloadDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnDownload, at slot 3, is the first argument, so argument position does not follow slot
        // order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only BR.viewModel and returns false for other ids. A value that is not a
        // HomeViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
