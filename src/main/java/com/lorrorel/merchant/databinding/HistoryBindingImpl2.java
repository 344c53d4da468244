/*
 * Builds the history binding from an inflated view tree. mapBindings fills a 13-slot array using
 * the id-to-slot table, with slot 0 as the root, and the constructor casts each slot into the base
 * class's positional arguments. No variables or observables are bound. invalidateAll marks work
 * pending and requests a rebind, and executeBindings later only resets the flag to zero.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public class HistoryBindingImpl2 extends HistoryBinding2 {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view id to its slot in the bindings array. For example, R.id.rcvHistory goes to slot
   * 12, which the constructor casts to RecyclerView and passes as historyList.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.ivSearchHistory, 2);
    viewsWithIds.put(R.id.rlFromDate, 3);
    viewsWithIds.put(R.id.dateFrom, 4);
    viewsWithIds.put(R.id.ivFromDate, 5);
    viewsWithIds.put(R.id.tvFromDate, 6);
    viewsWithIds.put(R.id.rlToDate, 7);
    viewsWithIds.put(R.id.dateTo, 8);
    viewsWithIds.put(R.id.ivToDate, 9);
    viewsWithIds.put(R.id.tvToDate, 10);
    viewsWithIds.put(R.id.tvNoItemHistory, 11);
    viewsWithIds.put(R.id.rcvHistory, 12);
  }

  // views
  private final LinearLayout rootLayout;

  /**
   * Nonzero means bindings are pending, and every access here is inside synchronized(this). The
   * initial -1 is replaced by 0x2 when the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1;

  public HistoryBindingImpl2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
  }

  private HistoryBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    			, (TextView) bindings[4]
    			, (TextView) bindings[8]
    			, (AppCompatImageView) bindings[5]
    			, (ImageButton) bindings[2]
    			, (AppCompatImageView) bindings[9]
    			, (RecyclerView) bindings[12]
    			, (RelativeLayout) bindings[3]
    			, (RelativeLayout) bindings[7]
    			, (View) bindings[1]
    			, (TextView) bindings[6]
    			, (TextView) bindings[11]
    			, (TextView) bindings[10]
    			);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root view's tag. setRootTag then tags the root with this binding so that
    // DataBindingUtil.getBinding can find it later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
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
