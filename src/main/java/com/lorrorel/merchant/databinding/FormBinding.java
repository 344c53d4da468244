/*
 * Abstract data-binding base for an amount-entry form: a button, an amount EditText, an included
 * summary binding, a list and several text views, plus a bindable PaymentViewModel2. A subclass
 * supplies the views through the constructor and implements setViewModel. getViewModel reads back
 * whatever mViewModel currently holds, which is null until a subclass stores a value.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.PaymentViewModel2;

public abstract class FormBinding extends ViewDataBinding {
  public final Button btnTopUp;

  public final CoordinatorLayout clMainWithdraw;

  public final EditText etWalletAmount;

  /**
   * A nested binding for an included layout, filled from the includedToolbar parameter.
   */
  public final OrderSummaryBinding4 layoutSelectedPayment;

  public final RecyclerView rcvItems;

  /**
   * Typed as a plain View, so toolbar-specific calls need a cast.
   */
  public final View toolbar;

  public final TextView tvCurrency;

  public final TextView tvSecond;

  public final TextView tvThird;

  public final TextView tvFourth;

  @Bindable
  protected PaymentViewModel2 mViewModel;

  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, CoordinatorLayout rootLayout, ConstraintLayout clContent,
      EditText etInput, Guideline guidelineStart, Guideline guidelineEnd,
      OrderSummaryBinding4 includedToolbar, RecyclerView rcvItems, View dividerView,
      TextView tvFirst, TextView tvExtra, TextView tvSecond, TextView tvThird,
      TextView tvExtra1, TextView tvFourth, TextView tvExtra2, TextView tvExtra3) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are matched to parameters by position, not by name. btnSave becomes btnTopUp,
    // rootLayout becomes clMainWithdraw, etInput becomes etWalletAmount, dividerView becomes
    // toolbar and tvFirst becomes tvCurrency.
    this.btnTopUp = btnSave;
    this.clMainWithdraw = rootLayout;
    this.etWalletAmount = etInput;
    this.layoutSelectedPayment = includedToolbar;
    this.rcvItems = rcvItems;
    this.toolbar = dividerView;
    this.tvCurrency = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
  }

  /**
   * The subclass decides how the value is stored in mViewModel and how the change is announced.
   */
  public abstract void setViewModel(PaymentViewModel2 viewModel);

  public PaymentViewModel2 getViewModel() {
    return mViewModel;
  }
}
