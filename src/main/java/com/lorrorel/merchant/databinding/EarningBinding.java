/*
 * Binds an earnings screen with a toolbar, tabs and a pager. The root CoordinatorLayout and these
 * views go to TabbedPagerBinding, and an inner LinearLayout is kept here. There are no binding
 * expressions, so the dirty flag only tracks a pending rebind that invalidateAll sets and
 * executeBindings clears.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrorel.merchant.R;

public class EarningBinding extends TabbedPagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Mapped ids start at 2. Slot 0 is the root, and slot 1, which has no entry here, is filled by
    // mapBindings from that view's tag in the layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.earningTabs, 3);
    sViewsWithIds.put(R.id.earningPager, 4);
  }

  private final LinearLayout contentLayout;

  private long mDirtyFlags = -1L;

  public EarningBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private EarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0], (ViewPager) bindings[4],
        (TabLayout) bindings[3], (View) bindings[2]);
    // Clearing the tags that mapBindings read sets them back to null. setRootTag then records this
    // binding on the root view.
    this.clEarning.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    return variableSet;
  }
}
