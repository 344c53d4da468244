/*
 * Binds the week picker dialog. mapBindings finds the label, year arrows, year text, weeks list
 * and ok/cancel buttons by id, and the constructor hands them to AbstractWeekDialogBinding,
 * keeping the root LinearLayout here. With no binding expressions, mDirtyFlags only marks a
 * pending rebind that invalidateAll sets and executeBindings clears.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public class WeekDialogBinding extends AbstractWeekDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvDialogLabel, 1);
    sViewsWithIds.put(R.id.ivPreviousYear, 2);
    sViewsWithIds.put(R.id.tvDialogYear, 3);
    sViewsWithIds.put(R.id.ivNextYear, 4);
    sViewsWithIds.put(R.id.rcvDialogWeeks, 5);
    sViewsWithIds.put(R.id.btnWeekOk, 6);
    sViewsWithIds.put(R.id.btnWeekCancel, 7);
  }

  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public WeekDialogBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root layout at 0 and the seven mapped ids at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private WeekDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the superclass parameter order, not the id order. Cancel reads slot 7
    // (btnWeekCancel), ok reads slot 6, next year slot 4 and previous year slot 2, and
    // tvDialogLabel at slot 1 becomes the extraText argument.
    super(bindingComponent, root, 0, (Button) bindings[7], (Button) bindings[6],
        (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[2],
        (RecyclerView) bindings[5], (TextView) bindings[1], (TextView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Returns true for any variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }
}
