/*
 * Holds typed references to an order summary row's views, taking twelve views positionally from a
 * concrete subclass and keeping seven of them as public final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class OrderSummaryBinding4 extends ViewDataBinding {
  public final Group detailsGroup;

  public final AppCompatImageView ivIcon;

  public final TextView tvTitle;

  public final TextView subtitleText;

  public final TextView amountText;

  public final TextView dateText;

  public final ConstraintLayout rootLayout;

  /**
   * ivIcon is filled from the arrowImage argument and tvTitle from titleText. arrowBarrier, icon,
   * iconImage, dateImage and errorMessage are accepted only for position and are not stored.
   */
  protected OrderSummaryBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier arrowBarrier, ConstraintLayout rootLayout, View icon, Group detailsGroup,
      AppCompatImageView iconImage, AppCompatImageView arrowImage, AppCompatImageView dateImage,
      TextView titleText, TextView subtitleText, TextView amountText, TextView dateText,
      TextView errorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsGroup = detailsGroup;
    this.ivIcon = arrowImage;
    this.tvTitle = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.rootLayout = rootLayout;
  }
}
