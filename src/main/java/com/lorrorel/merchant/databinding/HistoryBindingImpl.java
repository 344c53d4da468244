/*
 * Concrete binding for the history screen that gathers fourteen views through mapBindings, passes
 * thirteen of them to HistoryBinding and keeps the inner LinearLayout itself. After casting, it
 * clears the layout tags on its two container views, ties the root to this binding and
 * invalidates, so a first pass is queued. setVariable accepts only BR.viewModel, which goes to
 * setViewModel. mDirtyFlags, guarded by synchronized(this), is what hasPendingBindings reports on.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.TransactionHistoryViewModel;

public class HistoryBindingImpl extends HistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView1;

    static {
        sIncludes = null;
        // Ids fill slots 2 to 13; slot 0 is the root and slot 1 the inner LinearLayout, and
        // neither has an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ivSearchHistory, 3);
        sViewsWithIds.put(R.id.rlFromDate, 4);
        sViewsWithIds.put(R.id.dateFrom, 5);
        sViewsWithIds.put(R.id.ivFromDate, 6);
        sViewsWithIds.put(R.id.tvFromDate, 7);
        sViewsWithIds.put(R.id.rlToDate, 8);
        sViewsWithIds.put(R.id.dateTo, 9);
        sViewsWithIds.put(R.id.ivToDate, 10);
        sViewsWithIds.put(R.id.tvToDate, 11);
        sViewsWithIds.put(R.id.tvNoItemHistory, 12);
        sViewsWithIds.put(R.id.rcvHistory, 13);
    }

    // dirty flags
    private long mDirtyFlags = -1L;

    public HistoryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: the highest index used, 13, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private HistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in index order: slot 5 (dateFrom)
        // comes second and slot 13 (the list) seventh.
        super(bindingComponent, root, 0
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (AppCompatImageView) bindings[6]
                , (ImageButton) bindings[3]
                , (AppCompatImageView) bindings[10]
                , (RecyclerView) bindings[13]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[8]
                , (View) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
        );
        this.clMain.setTag(null);
        // Slot 1 is held here rather than in the parent, and its tag is cleared like the root's.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit set on invalidation; any nonzero value, including the initial -1,
            // counts as pending.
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
    public void setViewModel(@Nullable TransactionHistoryViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears all bits, so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((TransactionHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
