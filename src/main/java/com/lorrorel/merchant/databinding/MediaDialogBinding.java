/*
 * Binds a media dialog inside a NestedScrollView. mapBindings finds the close icon, title, body,
 * input, video player, image pager and buttons by id, and the constructor passes them to
 * AbstractMediaDialogBinding in its parameter order. There are no binding expressions, so
 * mDirtyFlags only records a pending rebind: invalidateAll sets it and requests one,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.exoplayer.AndExoPlayerView;

public class MediaDialogBinding extends AbstractMediaDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivClose, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvBody, 3);
    sViewsWithIds.put(R.id.edtInput, 4);
    sViewsWithIds.put(R.id.play_pause, 5);
    sViewsWithIds.put(R.id.vpImages, 6);
    sViewsWithIds.put(R.id.btnYes, 7);
    sViewsWithIds.put(R.id.btnNo, 8);
    sViewsWithIds.put(R.id.llButtons, 9);
  }

  private final NestedScrollView rootScrollView;

  private long mDirtyFlags = -1L;

  public MediaDialogBinding(DataBindingComponent bindingComponent, View root) {
    // Ten slots: the root scroll view at 0 and the nine mapped ids at 1 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private MediaDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to fit the parameters. For example, noButton reads slot 8 (btnNo) and
    // yesButton reads slot 7 (btnYes), while titleText reads slot 2 and bodyText reads slot 3.
    super(bindingComponent, root, 0, (Button) bindings[8], (Button) bindings[7],
        (AppCompatEditText) bindings[4], (AppCompatImageView) bindings[1], (LinearLayout) bindings[9],
        (AndExoPlayerView) bindings[5], (TextView) bindings[3], (TextView) bindings[2],
        (ViewPager) bindings[6]);
    this.rootScrollView = (NestedScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    // setRootTag records this binding on the root view so it can be looked up from that view
    // later.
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
    boolean variableSet = true;
    return variableSet;
  }
}
