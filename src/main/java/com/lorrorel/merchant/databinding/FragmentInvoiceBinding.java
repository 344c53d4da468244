/*
 * Hands the invoice screen's views to CoordinatorListBinding from a five-slot array and accepts an
 * OrderStatusViewModel variable without using it. setViewModel is empty and executeBindings only
 * clears the dirty flags, so no view gets a value from the view model. The class mainly resolves
 * the coordinator, inner layout, toolbar, list and submit button.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.OrderStatusViewModel;

public class FragmentInvoiceBinding extends CoordinatorListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public FragmentInvoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has five slots. Slot 0 is the CoordinatorLayout root, slot 1 an inner
    // ConstraintLayout with no entry in sViewsWithIds, and slots 2 to 4 the toolbar, list and
    // submit button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentInvoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.Button) bindings[4], (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[3], (View) bindings[2]);
    // clMain is the coordinator from slot 0 as passed to the superclass. Its tag and the inner
    // layout's tag are cleared once the views are resolved.
    this.clMain.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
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
      // Bit 2 is the only flag in use, so hasPendingBindings stays true until the next
      // executeBindings.
      mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable OrderStatusViewModel viewModel) {
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.rcvInvoice, 3);
    sViewsWithIds.put(R.id.btnSubmitInvoice, 4);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // The view model id is still reported as accepted, so callers see success although
    // setViewModel keeps nothing.
    if (BR.viewModel == variableId) {
      setViewModel((OrderStatusViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
