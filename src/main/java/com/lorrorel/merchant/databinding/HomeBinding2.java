/*
 * Sets up the home drawer screen together with its included app-version layout. mapBindings fills
 * an 18-slot array from the root using fourteen ids and an include record. That record places
 * layout_app_version inside the view at slot 2 and puts its binding at slot 4. The private
 * constructor passes the slots to the superclass by position, keeps the slot-2 LinearLayout
 * privately and makes the included binding a child. In the 64-bit dirty mask, invalidateAll sets
 * 0x4 and a change reported by the child sets 0x1; executeBindings clears the mask and then runs
 * the child's pending work.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.HomeViewModel;

public class HomeBinding2 extends MainDrawerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the same 18 slots that are passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // Slot 2 is the parent view of the include, and 4 is the slot that receives the included
    // binding.
    sIncludes.setIncludes(2
        , new String[] {"layout_app_version"}
        , new int[] {4}
        , new int[] {R.layout.layout_app_version});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.guidelineStart, 5);
    sViewsWithIds.put(R.id.guidelineEnd, 6);
    sViewsWithIds.put(R.id.clWallet, 7);
    sViewsWithIds.put(R.id.tvBalance, 8);
    sViewsWithIds.put(R.id.tvBalanceValue, 9);
    sViewsWithIds.put(R.id.ivTopup, 10);
    sViewsWithIds.put(R.id.tvTopup, 11);
    sViewsWithIds.put(R.id.ivWithdrawal, 12);
    sViewsWithIds.put(R.id.tvWithdrawal, 13);
    sViewsWithIds.put(R.id.ivHistory, 14);
    sViewsWithIds.put(R.id.tvHistory, 15);
    sViewsWithIds.put(R.id.rcvHome, 16);
    sViewsWithIds.put(R.id.rcvDrawerMenu, 17);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public HomeBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 covers slot 0, the DrawerLayout, through slot 17, rcvDrawerMenu.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private HomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1, because field 0 is used for the included layoutAppVersion binding (see
    // onFieldChange).
    super(bindingComponent, root, 1
        , (CoordinatorLayout) bindings[1]
        , (ConstraintLayout) bindings[7]
        , (DrawerLayout) bindings[0]
        , (Guideline) bindings[6]
        , (Guideline) bindings[5]
        , (AppCompatImageView) bindings[14]
        , (AppCompatImageView) bindings[10]
        , (AppCompatImageView) bindings[12]
        , (ActionItemBinding) bindings[4]
        , (RecyclerView) bindings[17]
        , (RecyclerView) bindings[16]
        , (View) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[15]
        , (TextView) bindings[11]
        , (TextView) bindings[13]
        );
    // Clears the tags that mapBindings used to find these two views.
    this.clMain.setTag(null);
    this.drawer.setTag(null);
    // Makes this binding the container of the included one, so the two run their binding passes
    // together.
    setContainedBinding(layoutAppVersion);
    // Slot 2 has no id entry; it is found through the include record and is not handed to the
    // superclass.
    this.rootLayout = (LinearLayout) bindings[2];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full rebind, and bit 0x1 is left for changes coming from the included
        // layout.
        mDirtyFlags = 0x4L;
    }
    // Without this call, the included layout would keep its previous values after a full
    // invalidation.
    layoutAppVersion.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checked after this binding's own mask, so a clean parent with a dirty child still reports
    // pending work.
    if (layoutAppVersion.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the included layout; any other id is ignored and returns false.
        return onChangeLayoutAppVersion((ActionItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutAppVersion(ActionItemBinding LayoutAppVersion, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks this binding dirty; any other field id from the child returns false
      // and triggers nothing.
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
        // Nothing here reads the mask, so clearing it is all that this binding's own pass does.
        mDirtyFlags = 0;
    }
    // Runs the included binding's pending work in the same pass, after this binding is marked
    // clean.
    executeBindingsOn(layoutAppVersion);
  }

  @Override
  public void setViewModel(HomeViewModel viewModel) {}

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel id is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((HomeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
