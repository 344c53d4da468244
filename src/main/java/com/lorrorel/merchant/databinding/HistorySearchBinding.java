/*
 * Binds a history search layout that has no variables or bound expressions. The public constructor
 * locates 13 views with mapBindings, passes twelve of them to the RecyclerLayoutBinding superclass
 * and keeps the root LinearLayout itself. Its dirty-flag methods only record whether a pass is
 * pending, since executeBindings has nothing to set.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public class HistorySearchBinding extends RecyclerLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps ids to slots 1 to 12; slot 0 is the tagged root layout.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ivSearchHistory, 2);
    sViewsWithIds.put(R.id.rlFromDate, 3);
    sViewsWithIds.put(R.id.dateFrom, 4);
    sViewsWithIds.put(R.id.ivFromDate, 5);
    sViewsWithIds.put(R.id.tvFromDate, 6);
    sViewsWithIds.put(R.id.rlToDate, 7);
    sViewsWithIds.put(R.id.dateTo, 8);
    sViewsWithIds.put(R.id.ivToDate, 9);
    sViewsWithIds.put(R.id.tvToDate, 10);
    sViewsWithIds.put(R.id.tvNoItemHistory, 11);
    sViewsWithIds.put(R.id.rcvHistory, 12);
  }

  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public HistorySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private HistorySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // Reserves zero observable slots. Views go in the order the superclass constructor takes them,
    // which follows the id names alphabetically rather than slot numbers; for example, slot 4
    // (dateFrom) comes first and slot 1 (toolbar) comes ninth.
    super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[8], (AppCompatImageView) bindings[5], (ImageButton) bindings[2], (AppCompatImageView) bindings[9], (RecyclerView) bindings[12], (RelativeLayout) bindings[3], (RelativeLayout) bindings[7], (View) bindings[1], (TextView) bindings[6], (TextView) bindings[11], (TextView) bindings[10]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 2 and requests a rebind; the resulting executeBindings pass just zeroes
    // them.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // No bound expressions; only the dirty flags are cleared.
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

  /**
   * Apart from the initial -1, which the constructor overwrites, 2 is the only non-zero value ever
   * stored, and it just marks a pass as pending.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  /**
   * No observables are registered, so no field change ever schedules a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns true for any id and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
