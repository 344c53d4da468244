/*
 * Builds the invoice binding on top of ItemListBinding. mapBindings fills a 15-slot array from the
 * id table, and the constructor casts each slot, with slot 0 as the CoordinatorLayout root, into
 * the base class's positional arguments. The only variable routed through setVariable is the view
 * model. No observables are registered, so executeBindings just clears the dirty flag that
 * invalidateAll sets.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.OrderDetailViewModel;

public class InvoiceBindingImpl extends ItemListBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Ids map to slots 1 to 14. For example, R.id.btnSubmitInvoice goes to slot 14, which the
   * constructor casts to Button as the first view argument.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.cvVehicle, 2);
    viewsWithIds.put(R.id.clInvoice, 3);
    viewsWithIds.put(R.id.ivIcon, 4);
    viewsWithIds.put(R.id.tvTitle, 5);
    viewsWithIds.put(R.id.tvMsg, 6);
    viewsWithIds.put(R.id.ivRight, 7);
    viewsWithIds.put(R.id.rcvInvoice, 8);
    viewsWithIds.put(R.id.clInvoiceCash, 9);
    viewsWithIds.put(R.id.ivCash, 10);
    viewsWithIds.put(R.id.tvInvoiceCollectCash, 11);
    viewsWithIds.put(R.id.tvInvoiceCashAmount, 12);
    viewsWithIds.put(R.id.tvestimateNote, 13);
    viewsWithIds.put(R.id.btnSubmitInvoice, 14);
  }

  private long dirtyFlags = -1;

  public InvoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds));
  }

  private InvoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 0 reserves no local slots for observable fields, which is why onFieldChange
    // has nothing to handle.
    super(bindingComponent, root, 0
    			, (Button) bindings[14]
    			, (ConstraintLayout) bindings[3]
    			, (ConstraintLayout) bindings[9]
    			, (CoordinatorLayout) bindings[0]
    			, (CardView) bindings[2]
    			, (AppCompatImageView) bindings[10]
    			, (AppCompatImageView) bindings[4]
    			, (AppCompatImageView) bindings[7]
    			, (RecyclerView) bindings[8]
    			, (View) bindings[1]
    			, (TextView) bindings[12]
    			, (TextView) bindings[11]
    			, (TextView) bindings[6]
    			, (TextView) bindings[5]
    			, (TextView) bindings[13]
    			);
    // Clears the tag on the inherited clMain view. setRootTag then tags the root with this binding
    // so DataBindingUtil.getBinding can find it.
    this.clMain.setTag(null);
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
      // Any nonzero value marks work pending, and hasPendingBindings stays true until the
      // requested rebind runs executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable OrderDetailViewModel ViewModel) {
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; any other id returns false, telling the caller the variable
    // does not belong to this layout. A null value passes the cast, while a non-null value of
    // another type throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((OrderDetailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
