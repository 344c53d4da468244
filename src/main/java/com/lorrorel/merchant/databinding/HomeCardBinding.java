/*
 * Binds a home card. mapBindings finds the card at slot 0 and the inner layout, icons and texts by
 * id, and all of them go to AbstractHomeCardBinding, which exposes the card. Beyond mDirtyFlags
 * this class adds no field; the flag only marks a pending rebind, since there are no binding
 * expressions.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class HomeCardBinding extends AbstractHomeCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout, 1);
    sViewsWithIds.put(R.id.ivHome, 2);
    sViewsWithIds.put(R.id.tvHome, 3);
    sViewsWithIds.put(R.id.ivUnread, 4);
    sViewsWithIds.put(R.id.tvCount, 5);
  }

  private long mDirtyFlags = -1L;

  public HomeCardBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root card at 0 and the five mapped ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HomeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[0], (AppCompatImageView) bindings[2],
        (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[1], (TextView) bindings[5],
        (TextView) bindings[3]);
    // The superclass constructor has already set rootCard from bindings[0], so it is non-null here
    // when its layout tag is cleared.
    this.rootCard.setTag(null);
    setRootTag(root);
    // By this point the field initializer has set mDirtyFlags to -1, and this call narrows it to
    // 1.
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
