/*
 * Exposes a PIN dialog layout's buttons, root, card, PIN entry view and one text view as non-null
 * fields set by a subclass, and holds a CancelTripViewModel that subclasses set through
 * setViewModel and callers read back through getViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.view.customeview.PinView;
import com.lorrorel.merchant.viewmodel.CancelTripViewModel;

public abstract class VerifyPinBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView tvResendPin;

  /**
   * Never assigned in this class, so it stays null unless a subclass sets it.
   */
  protected CancelTripViewModel mViewModel;

  /**
   * Two CardView arguments and three TextView arguments are told apart only by their order.
   */
  protected VerifyPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, CoordinatorLayout rootLayout,
      CardView cardView, CardView mboundView1, Guideline guidelineStart,
      Guideline guidelineEnd, AppCompatImageView dialogImage, PinView pinView, TextView messageText,
      TextView mboundView3, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.pinView = pinView;
    // Whatever view a subclass passes as messageText is the view tvResendPin refers to.
    this.tvResendPin = messageText;
  }

  public abstract void setViewModel(@Nullable CancelTripViewModel viewModel);

  @Nullable
  public CancelTripViewModel getViewModel() {
    return mViewModel;
  }
}
