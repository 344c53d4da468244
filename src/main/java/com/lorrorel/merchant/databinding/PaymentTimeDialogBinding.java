/*
 * Exposes a nested DriverBinding and a confirm button for the payment time dialog layout, and
 * inflates that layout into a detached view tree.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public abstract class PaymentTimeDialogBinding extends ViewDataBinding {
  public final DriverBinding timeSelector;

  public final Button confirmButton;

  protected PaymentTimeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DriverBinding timeSelector, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeSelector = timeSelector;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static PaymentTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached. Its XML layout parameters
    // are ignored because no parent generates them, so whoever adds it must supply them.
    return ViewDataBinding.<PaymentTimeDialogBinding>inflateInternal(inflater, R.layout.dialog_payment_time_selection, null, false, component);
  }
}
