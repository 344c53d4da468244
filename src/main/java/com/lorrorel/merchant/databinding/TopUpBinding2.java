/*
 * Sets up the wallet top-up screen and its included payment-mode layout. mapBindings fills an
 * 18-slot array from the root using fifteen ids and an include record. That record places
 * layout_selected_payment_mode inside the slot-1 ConstraintLayout and puts its binding at slot 3.
 * The private constructor passes the slots to the superclass by position and keeps slot 1
 * privately. The dirty mask uses 0x4 for a full rebind and 0x1 for a change reported by the child,
 * and invalidateAll, hasPendingBindings and executeBindings each act on both bindings.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.PaymentViewModel2;

/**
 * Top-up screen binding. The layout included at slot 3 is held as an OrderSummaryBinding2 named
 * layoutSelectedPayment.
 */
public class TopUpBinding2 extends SearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the same 18 slots that are passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // Slot 1 is the parent view of the include, and slot 3 receives its binding.
    sIncludes.setIncludes(1
        , new String[] {"layout_selected_payment_mode"}
        , new int[] {3}
        , new int[] {R.layout.layout_selected_payment_mode});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.guidelineStart, 4);
    sViewsWithIds.put(R.id.guidelineEnd, 5);
    sViewsWithIds.put(R.id.tvTopup, 6);
    sViewsWithIds.put(R.id.tvTopUpLabel, 7);
    sViewsWithIds.put(R.id.etWalletAmount, 8);
    sViewsWithIds.put(R.id.tvCurrency, 9);
    sViewsWithIds.put(R.id.tvEasyAmountLable, 10);
    sViewsWithIds.put(R.id.rcvEasyAmounts, 11);
    sViewsWithIds.put(R.id.clMinRecharge, 12);
    sViewsWithIds.put(R.id.tvMin, 13);
    sViewsWithIds.put(R.id.tvMax, 14);
    sViewsWithIds.put(R.id.tvMinAmount, 15);
    sViewsWithIds.put(R.id.tvMaxAmount, 16);
    sViewsWithIds.put(R.id.btnTopUp, 17);
  }
  // views
  @NonNull
  private final ConstraintLayout clRoot;

  public TopUpBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 covers slot 0, the CoordinatorLayout, through slot 17, btnTopUp.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private TopUpBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1, used by the included binding as local field 0. Arguments follow the
    // superclass order, not slot order: btnTopUp from slot 17 comes first, then the slot-0 root.
    super(bindingComponent, root, 1
        , (Button) bindings[17]
        , (CoordinatorLayout) bindings[0]
        , (ConstraintLayout) bindings[12]
        , (EditText) bindings[8]
        , (Guideline) bindings[5]
        , (Guideline) bindings[4]
        , (OrderSummaryBinding2) bindings[3]
        , (RecyclerView) bindings[11]
        , (View) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[13]
        , (TextView) bindings[15]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        );
    // Clears the tag that mapBindings used to find this view.
    this.clMainTopUp.setTag(null);
    // Registers layoutSelectedPayment as a child, so its changes come back as local field 0.
    setContainedBinding(layoutSelectedPayment);
    // Slot 1 has no id entry; it is found through the include record and is not passed to the
    // superclass.
    this.clRoot = (ConstraintLayout) bindings[1];
    this.clRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is set here, and 0x1 is left for changes from the child.
        mDirtyFlags = 0x4L;
    }
    // The child is invalidated as well, otherwise layoutSelectedPayment would keep its old values.
    layoutSelectedPayment.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending rebind in layoutSelectedPayment counts as pending here.
    if (layoutSelectedPayment.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the included layout; any other id returns false.
        return onChangeLayoutSelectedPaymentMode((OrderSummaryBinding2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutSelectedPaymentMode(OrderSummaryBinding2 LayoutSelectedPaymentMode, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 sets bit 0x1 and asks for a rebind; any other id from the child returns
      // false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing reads the mask afterwards, so clearing it is the whole of this binding's own
        // work.
        mDirtyFlags = 0;
    }
    // layoutSelectedPayment is executed in the same pass, after this binding's flags are cleared.
    executeBindingsOn(layoutSelectedPayment);
  }

  @Override
  public void setViewModel(PaymentViewModel2 viewModel) {}

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel id is accepted and passed to setViewModel; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((PaymentViewModel2) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
