/*
 * Binds a transaction list screen to a TransactionListViewModel. ObservableBoolean values from
 * getLoading2 and getRefreshing, registered in three slots, drive the visibility of groupSecond,
 * newPaymentLayout and recyclerView and the refreshing state of swipeRefreshLayout. Pulling to
 * refresh calls loadInitial. setViewModel and observable changes set dirty bits, and the rebind
 * that follows reads only the values whose bits are set, re-registers those observables and
 * updates only the views whose masks match.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.adapter.ViewBindings;
import com.lorrorel.merchant.viewmodel.TransactionListViewModel;

public class WalletBindingImpl extends RefreshListBinding implements com.lorrorel.merchant.generated.callback.RefreshListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Ids map to slots 6 to 20. Slots 0 to 5 are not in this table and are located by mapBindings
   * from view tags.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.toolbar, 6);
    viewsWithIds.put(R.id.guidelineStart, 7);
    viewsWithIds.put(R.id.guidelineEnd, 8);
    viewsWithIds.put(R.id.cvNewPayment, 9);
    viewsWithIds.put(R.id.ivWallet, 10);
    viewsWithIds.put(R.id.tvNewPayment, 11);
    viewsWithIds.put(R.id.ivPayment, 12);
    viewsWithIds.put(R.id.tvEmptyTitle, 13);
    viewsWithIds.put(R.id.tvEmptyMsg, 14);
    viewsWithIds.put(R.id.ivEmpty, 15);
    viewsWithIds.put(R.id.tvEmptySubMsg, 16);
    viewsWithIds.put(R.id.gpEmptyView, 17);
    viewsWithIds.put(R.id.ivFail, 18);
    viewsWithIds.put(R.id.tvFailSubMsg, 19);
    viewsWithIds.put(R.id.btnRetry, 20);
  }

  // views
  private final ConstraintLayout rootLayout;
  private final LinearLayout newPaymentLayout;
  /**
   * Created in the constructor before invalidateAll, and attached only when bit 0x10 is set.
   */
  private final SwipeRefreshLayout.OnRefreshListener refreshListener;

  /**
   * Bit 0x1 is loading2 in slot 0, 0x2 is refreshing in slot 1, 0x4 is loading2 in slot 2, 0x8 is
   * a new view model, and 0x10 is invalidateAll. Bits 0x20 and 0x40 are set only on the local copy
   * in executeBindings, to record the branch of the list visibility test.
   */
  private long dirtyFlags = -1;

  public WalletBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includedLayouts, viewsWithIds));
  }

  private WalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Field count 3 reserves the observable slots that updateRegistration uses with ids 0, 1 and
    // 2.
    super(bindingComponent, root, 3
    			, (Button) bindings[20]
    			, (CoordinatorLayout) bindings[0]
    			, (CardView) bindings[9]
    			, (Group) bindings[17]
    			, (Group) bindings[4]
    			, (Guideline) bindings[8]
    			, (Guideline) bindings[7]
    			, (AppCompatImageView) bindings[15]
    			, (AppCompatImageView) bindings[18]
    			, (AppCompatImageView) bindings[12]
    			, (AppCompatImageView) bindings[10]
    			, (RecyclerView) bindings[3]
    			, (SwipeRefreshLayout) bindings[2]
    			, (View) bindings[6]
    			, (TextView) bindings[14]
    			, (TextView) bindings[16]
    			, (TextView) bindings[13]
    			, (TextView) bindings[19]
    			, (AppCompatTextView) bindings[11]
    			);
    this.clMain.setTag(null);
    this.groupSecond.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.newPaymentLayout = (LinearLayout) bindings[5];
    this.newPaymentLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.swipeRefreshLayout.setTag(null);
    setRootTag(root);
    // listeners
    refreshListener = new com.lorrorel.merchant.generated.callback.RefreshListener(this, 1);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so changes arriving during this pass set fresh
    // bits and lead to another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once. A null model leaves every value false and passes null to each updateRegistration.
    TransactionListViewModel viewModel = mViewModel;
    ObservableBoolean viewModelLoading2 = null;
    ObservableBoolean viewModelRefreshing = null;
    ObservableBoolean viewModelLoading22 = null;
    boolean viewModelLoading2GetValue = false;
    boolean viewModelLoading2GetValueNot = false;
    boolean viewModelRefreshingGetValue = false;
    boolean viewModelRefreshingGetValueNot = false;
    boolean viewModelLoading22GetValue = false;
    boolean recyclerViewVisible = false;

    if ((dirtyFlags & 0x1fL) != 0) {
        // Mask 0x1b covers loading2, refreshing, view model and invalidateAll. The list visibility
        // depends on both observables, so a change to refreshing alone still re-reads loading2
        // here.
        if ((dirtyFlags & 0x1bL) != 0) {
        if (viewModel != null) {
          // read viewModel.loading2
          viewModelLoading2 = viewModel.getLoading2();
        }
        // Registering slot 0 routes later loading2 changes to onChangeViewModelLoading2;
        // registering a different or null observable replaces the listener previously held in that
        // slot.
        updateRegistration(0, viewModelLoading2);

        if (viewModelLoading2 != null) {
          // read viewModel.loading2.get()
          viewModelLoading2GetValue = viewModelLoading2.get();
        }

        // read !viewModel.loading2.get()
        viewModelLoading2GetValueNot = !viewModelLoading2GetValue;
        // Records the branch of the visibility test: 0x40 when loading2 is false, so refreshing
        // must also be read, and 0x20 when it is true and the list is hidden regardless.
        if((dirtyFlags & 0x1bL) != 0) {
          if(viewModelLoading2GetValueNot) {
                dirtyFlags |= 0x40L;
          }
          else {
                dirtyFlags |= 0x20L;
          }
        }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
        if (viewModel != null) {
          // read viewModel.refreshing
          viewModelRefreshing = viewModel.getRefreshing();
        }
        updateRegistration(1, viewModelRefreshing);

        if (viewModelRefreshing != null) {
          // read viewModel.refreshing.get()
          viewModelRefreshingGetValue = viewModelRefreshing.get();
        }
        }
        // The same getter is registered again in slot 2, and this value drives only the spinner
        // state.
        if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          // read viewModel.loading2
          viewModelLoading22 = viewModel.getLoading2();
        }
        updateRegistration(2, viewModelLoading22);

        if (viewModelLoading22 != null) {
          // read viewModel.loading2.get()
          viewModelLoading22GetValue = viewModelLoading22.get();
        }
        }
    }

        // Refreshing is read again because the 0x1a block may have been skipped. For example, with
        // flags 0x1 alone, loading2 false sets 0x40, but 0x1a & 0x1 is 0.
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModel != null) {
          // read viewModel.refreshing
          viewModelRefreshing = viewModel.getRefreshing();
        }
        updateRegistration(1, viewModelRefreshing);
                if (viewModelRefreshing != null) {
          // read viewModel.refreshing.get()
          viewModelRefreshingGetValue = viewModelRefreshing.get();
        }

        // read !viewModel.refreshing.get()
        viewModelRefreshingGetValueNot = !viewModelRefreshingGetValue;
      }
        // With loading2 false and refreshing false the result is true and the list is shown; with
        // loading2 true the result is false without consulting refreshing.
        if ((dirtyFlags & 0x1bL) != 0) {
                // read !viewModel.loading2.get() ? !viewModel.refreshing.get() : false
                recyclerViewVisible = viewModelLoading2GetValueNot ? viewModelRefreshingGetValueNot : false;
      }

    if ((dirtyFlags & 0x1aL) != 0) {
              // Passes refreshing's value as groupSecond's visible flag whenever refreshing, the
              // view model or everything changed.
              ViewBindings.setVisible(this.groupSecond, viewModelRefreshingGetValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {
              ViewBindings.setVisible(this.newPaymentLayout, viewModelLoading2GetValue);
    }
    if ((dirtyFlags & 0x1bL) != 0) {
              ViewBindings.setVisible(this.recyclerView, recyclerViewVisible);
    }
    // Only bit 0x10 attaches the listener, so a new view model does not reattach it;
    // onRefreshCallback reads mViewModel at call time instead.
    if ((dirtyFlags & 0x10L) != 0) {
              this.swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }
    // The spinner follows the slot 2 value, and with a null view model it is set to false.
    if ((dirtyFlags & 0x1cL) != 0) {
              this.swipeRefreshLayout.setRefreshing(viewModelLoading22GetValue);
    }
  }
  // --- fields ---
  private static final int OLD_VALUE_VIEWMODEL_LOADING2 = 1 << 0;
  /**
   * These constants equal dirty bits 0x1, 0x2 and 0x4, one for each registration slot 0, 1 and 2.
   */
  private static final int OLD_VALUE_VIEWMODEL_REFRESHING = 1 << 1;
  private static final int OLD_VALUE_VIEWMODEL_LOADING22 = 1 << 2;

  /**
   * Runs on swipe-to-refresh and does not read the source id argument. With no view model set, the
   * pull calls nothing.
   */
  @Override
  public final void onRefreshCallback(int arg0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    TransactionListViewModel viewModel = mViewModel;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.loadInitial();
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
      // Bit 0x10 alone matches every mask in executeBindings, so all values are read and every
      // view, including the refresh listener, is updated.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration. fieldId 0 means the whole
    // ObservableBoolean changed, and returning true makes the base class request a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelLoading2((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeViewModelLoading22((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading2(ObservableBoolean ViewModelLoading2, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= OLD_VALUE_VIEWMODEL_LOADING2;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRefreshing(ObservableBoolean ViewModelRefreshing, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= OLD_VALUE_VIEWMODEL_REFRESHING;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoading22(ObservableBoolean ViewModelLoading22, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= OLD_VALUE_VIEWMODEL_LOADING22;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable TransactionListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 lies in every value mask, so a new model re-reads and re-registers all three
      // observables. It is not in 0x10, so the refresh listener is left as attached.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false. A non-null value of another type throws ClassCastException at
    // the cast.
    if (BR.viewModel == variableId) {
      setViewModel((TransactionListViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
