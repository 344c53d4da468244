/*
 * Holds the view references of the courier trips screen, taken from a 17-slot array that
 * mapBindings fills from the inflated root and handed to RefreshableListBinding in a fixed order.
 * It binds no variables. setVariable stores nothing, executeBindings only clears the dirty flags
 * and onFieldChange never reports a change, so a rebind leaves every view as it was.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class FragmentCourierTripsBinding extends RefreshableListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so hasPendingBindings reports true until the first executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public FragmentCourierTripsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 17 slots. Index 0 is the root ConstraintLayout and indexes 1 to 16 are the
    // views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentCourierTripsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must agree with sViewsWithIds. For example, slot 2 is the swipe refresh layout
    // and slot 16 the trips RecyclerView, so changing one table without the other casts the wrong
    // view.
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[3], (androidx.constraintlayout.widget.Group) bindings[14], (androidx.constraintlayout.widget.Group) bindings[15], (androidx.constraintlayout.widget.Guideline) bindings[9], (androidx.constraintlayout.widget.Guideline) bindings[8], (androidx.constraintlayout.widget.Guideline) bindings[7], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[10], (androidx.recyclerview.widget.RecyclerView) bindings[16], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2], (View) bindings[1], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[12]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the root layout carried for binding lookup.
    this.rootLayout.setTag(null);
    // Links this binding to root so that lookups of the binding for that view find this instance.
    this.setRootTag(root);
    // Schedules the first pass. Because executeBindings sets nothing, the flags go from -1 to 2
    // and then to 0.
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
      // Bit 2 is the only flag this binding uses.
      mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each view id is mapped to its slot in the bindings array that mapBindings fills.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.swiprRefresh, 2);
    sViewsWithIds.put(R.id.cardNewRace, 3);
    sViewsWithIds.put(R.id.ivAddCourier, 4);
    sViewsWithIds.put(R.id.tvNewRace, 5);
    sViewsWithIds.put(R.id.ivCourier, 6);
    sViewsWithIds.put(R.id.guidelineStart, 7);
    sViewsWithIds.put(R.id.guidelineEnd, 8);
    sViewsWithIds.put(R.id.guidelineCenter, 9);
    sViewsWithIds.put(R.id.ivEmptyCourier, 10);
    sViewsWithIds.put(R.id.tvMsgEmptyCourier, 11);
    sViewsWithIds.put(R.id.tvTripDisplayHere, 12);
    sViewsWithIds.put(R.id.tvCourierNote, 13);
    sViewsWithIds.put(R.id.gpEmptyView, 14);
    sViewsWithIds.put(R.id.gpTripsView, 15);
    sViewsWithIds.put(R.id.rcvCourierTrips, 16);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is kept here, and the method returns true for any id.
    boolean variableSet = true;
    return variableSet;
  }
}
