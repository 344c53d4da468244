/*
 * Binds a settings screen and shows a Merchant's email, name and phone in three text views.
 * setListener stores the Merchant in mPickListener, sets dirty bit 0x1, notifies observers and
 * requests a rebind, while invalidateAll sets bit 0x4. executeBindings takes and clears the flags
 * under the lock and, when either bit is set, writes the three values to tvTitle, tvMeta and
 * tvExtra. setVariable routes the listener and viewModel ids to their setters and returns false
 * for any other id.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.model.Merchant;
import com.lorrorel.merchant.viewmodel.StatusViewModel2;

public class SettingsBinding extends AddressListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Mapped ids start at 4. Slot 0 is the root, and mapBindings fills slots 1 to 3 from view tags
    // in the layout.
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.guidelineStart, 5);
    sViewsWithIds.put(R.id.guidelineEnd, 6);
    sViewsWithIds.put(R.id.ivProfile, 7);
    sViewsWithIds.put(R.id.tvModify, 8);
    sViewsWithIds.put(R.id.llChangeLanguage, 9);
    sViewsWithIds.put(R.id.tvLanguage, 10);
    sViewsWithIds.put(R.id.tvDivider, 11);
    sViewsWithIds.put(R.id.rcvSettings, 12);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[6], (Guideline) bindings[5],
        (AppCompatImageView) bindings[7], (LinearLayout) bindings[9], (RecyclerView) bindings[12],
        (View) bindings[4], (View) bindings[11], (TextView) bindings[3], (TextView) bindings[10],
        (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle.setTag(null);
    this.tvMeta.setTag(null);
    this.tvExtra.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing the flags in one locked step means that a setListener call made
      // during the writes below sets a fresh bit and gets its own rebind, rather than being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String merchantGetPhone = null;
    String merchantGetName = null;
    String merchantGetEmail = null;
    Merchant listener = mPickListener;

    // 0x1 is set when the merchant changes, 0x4 on a full rebind
    if ((dirtyFlags & 0x5L) != 0) {
      // With no Merchant set, all three strings stay null and null is passed for each text.
      // Example: right after construction the flags are 0x4, 0x4 & 0x5 is 0x4, and this path runs
      // with a null listener.
      if (listener != null) {
        merchantGetPhone = listener.getPhone();
        merchantGetName = listener.getName();
        merchantGetEmail = listener.getEmail();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.tvTitle, merchantGetEmail);
      TextViewBindingAdapter.setText(this.tvMeta, merchantGetName);
      TextViewBindingAdapter.setText(this.tvExtra, merchantGetPhone);
    }
  }

  @Override
  public void setListener(Merchant Listener) {
    // Null is accepted; the next bind then passes null to all three text views.
    this.mPickListener = Listener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // 29 is the generated binding id of this variable
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  /**
   * Has an empty body, so a viewModel passed through setVariable is reported as set but changes no
   * view.
   */
  @Override
  public void setViewModel(StatusViewModel2 viewModel) {}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns false only for ids other than BR.listener and BR.viewModel. A value of the wrong
    // type throws ClassCastException at the cast.
    if (BR.listener == variableId) {
      setListener((Merchant) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((StatusViewModel2) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
