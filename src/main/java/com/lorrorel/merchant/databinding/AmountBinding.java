/*
 * Binds an amount entry form. The close icon, title, amount field, currency label and submit
 * button are found by id and passed to AddressFormBinding, and the root ConstraintLayout is kept
 * here. With no binding expressions, mDirtyFlags only marks a pending rebind: invalidateAll sets
 * it and schedules one, and executeBindings clears it without touching any view.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class AmountBinding extends AddressFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
    // the mapped ids start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivClose, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.etAmount, 3);
    sViewsWithIds.put(R.id.tvCurrency, 4);
    sViewsWithIds.put(R.id.btnSubmit, 5);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public AmountBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots cover the root at index 0 plus the five mapped ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AmountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot map: for example, bindings[5] is btnSubmit and becomes the Button
    // argument, and bindings[3] is etAmount for the EditText.
    super(bindingComponent, root, 0, (Button) bindings[5], (EditText) bindings[3],
        (AppCompatImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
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
    // Returns true for every variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }
}
