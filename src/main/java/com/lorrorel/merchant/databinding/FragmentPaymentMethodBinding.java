/*
 * Hands the payment method screen's views to ContentListBinding from a ten-slot array and accepts
 * a PaymentServiceViewModel variable without using it. setViewModel has an empty body,
 * executeBindings only clears the flags and onFieldChange reports no change, so the views get no
 * values from this binding. The class mainly resolves the coordinator, toolbar, processor list and
 * other-payment row.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.PaymentServiceViewModel;

public class FragmentPaymentMethodBinding extends ContentListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so a rebind is pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentPaymentMethodBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has ten slots. Slot 0 is the CoordinatorLayout root and slots 1 to 9 are the views
    // listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentPaymentMethodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the id table below. For example, slot 5 is the processor RecyclerView and slot
    // 7 the other-payment row, so this argument order must match that table.
    super(bindingComponent, root, 0, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0], (View) bindings[6], (androidx.constraintlayout.widget.Guideline) bindings[3], (androidx.constraintlayout.widget.Guideline) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (android.widget.LinearLayout) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[5], (View) bindings[1], (TextView) bindings[4], (TextView) bindings[8]);
    // Clears the root coordinator's tag once it has been resolved.
    this.coordinatorLayout.setTag(null);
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
      // Bit 2 is the only flag used, and executeBindings resets it to 0.
      mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable PaymentServiceViewModel viewModel) {
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.guidelineStart, 2);
    sViewsWithIds.put(R.id.guidelineEnd, 3);
    sViewsWithIds.put(R.id.tvMethod, 4);
    sViewsWithIds.put(R.id.rcvProcessor, 5);
    sViewsWithIds.put(R.id.dv, 6);
    sViewsWithIds.put(R.id.llOthePayment, 7);
    sViewsWithIds.put(R.id.tvOtherPayment, 8);
    sViewsWithIds.put(R.id.ivOtherPayment, 9);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true for the view model id even though the value is dropped. Other ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((PaymentServiceViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
