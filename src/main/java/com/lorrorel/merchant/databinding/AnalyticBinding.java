/*
 * Binds an analytic row inside a CardView. mapBindings finds the inner layout and the name and
 * value texts by id, the superclass exposes the texts, and the root card is kept here. mDirtyFlags
 * only records a pending rebind: invalidateAll raises it and schedules a rebind, and
 * executeBindings clears it without setting any view data.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class AnalyticBinding extends AbstractAnalyticBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout, 1);
    sViewsWithIds.put(R.id.tvAnalyticValue, 2);
    sViewsWithIds.put(R.id.tvAnalyticName, 3);
  }

  private final CardView rootCard;

  private long mDirtyFlags = -1L;

  public AnalyticBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root card at 0 and the three mapped ids at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AnalyticBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is tvAnalyticName and slot 2 is tvAnalyticValue. So the name argument reads index 3,
    // even though it comes before the value in the call.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (TextView) bindings[3],
        (TextView) bindings[2]);
    this.rootCard = (CardView) bindings[0];
    this.rootCard.setTag(null);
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
