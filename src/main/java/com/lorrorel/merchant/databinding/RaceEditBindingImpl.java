/*
 * Builds the edit form binding on top of ScrollFormBinding2. mapBindings fills a 12-slot array
 * from the id table; slot 0, the RelativeLayout root, is kept privately, and the constructor casts
 * slots 1 to 11 into the base class's positional arguments. No variables or observables are bound.
 * invalidateAll marks the binding dirty and requests a rebind, and executeBindings only clears
 * that mark.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class RaceEditBindingImpl extends ScrollFormBinding2 {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * For example, R.id.etRaceTitle maps to slot 9, which is cast to AppCompatEditText and passed as
   * the second view argument, right after slot 10's etRaceNote.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.nestedScroll, 2);
    viewsWithIds.put(R.id.guidelineStart, 3);
    viewsWithIds.put(R.id.guidelineEnd, 4);
    viewsWithIds.put(R.id.ivCourierInfo, 5);
    viewsWithIds.put(R.id.tvCourierInfoMsg, 6);
    viewsWithIds.put(R.id.ivNotepin, 7);
    viewsWithIds.put(R.id.tvRaceTitle, 8);
    viewsWithIds.put(R.id.etRaceTitle, 9);
    viewsWithIds.put(R.id.etRaceNote, 10);
    viewsWithIds.put(R.id.tvConfirm, 11);
  }

  // views
  private final RelativeLayout rootLayout;

  /**
   * Starts at -1, but the constructor's invalidateAll replaces it with 0x2 before any rebind runs;
   * every later access is synchronized on this binding.
   */
  private long dirtyFlags = -1;

  public RaceEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
  }

  private RaceEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    			, (AppCompatEditText) bindings[10]
    			, (AppCompatEditText) bindings[9]
    			, (Guideline) bindings[4]
    			, (Guideline) bindings[3]
    			, (AppCompatImageView) bindings[5]
    			, (AppCompatImageView) bindings[7]
    			, (NestedScrollView) bindings[2]
    			, (View) bindings[1]
    			, (Button) bindings[11]
    			, (TextView) bindings[6]
    			, (TextView) bindings[8]
    			);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag tags it with this binding, which is how
    // DataBindingUtil.getBinding finds it later.
    this.rootLayout.setTag(null);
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns true for any id and ignores the value.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
