/*
 * Gives typed access to a divider view and two text views. The constructor hands its first three
 * arguments to ViewDataBinding and stores the three views in fields of the same names.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DividerTextBinding extends ViewDataBinding {
  public final View dividerView;
  public final TextView titleText;
  public final TextView subtitleText;

  protected DividerTextBinding(Object obj, View view, int i,
                               View dividerView,
                               TextView titleText,
                               TextView subtitleText) {
    super(obj, view, i);
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
