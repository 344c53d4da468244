/*
 * Binds a zoomable image screen. The toolbar and a ZoomImageView are found by id and passed to
 * ZoomImageBinding, and the root FrameLayout is kept here. With no binding expressions,
 * invalidateAll and executeBindings only raise and clear a pending-rebind flag.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.zoomimage.ZoomImageView;

public class ImageZoomBinding extends ZoomImageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ivNotification, 2);
  }

  private final FrameLayout rootFrame;

  private long mDirtyFlags = -1L;

  public ImageZoomBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root frame at 0, the toolbar at 1 and the zoom view at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ImageZoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zoom view comes from slot 2, which is id R.id.ivNotification, and is passed before the
    // toolbar from slot 1.
    super(bindingComponent, root, 0, (ZoomImageView) bindings[2], (View) bindings[1]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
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
