package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class OrderSummaryBinding2 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final Group infoGroup;

  public final AppCompatImageView iconView;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  /**
   * iconView comes from ivCall. labelOne to labelFour take tvName, tvLastMessage, tvTime and
   * customerIdLabel, in that order. barrier, avatar, ivIcon, ivMessage and customerIdTextView are
   * not stored.
   */
  protected OrderSummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ConstraintLayout layout, View avatar, Group group,
      AppCompatImageView ivIcon, AppCompatImageView ivCall, AppCompatImageView ivMessage,
      TextView tvName, TextView tvLastMessage, TextView tvTime,
      TextView customerIdLabel, TextView customerIdTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = layout;
    this.infoGroup = group;
    this.iconView = ivCall;
    this.labelOne = tvName;
    this.labelTwo = tvLastMessage;
    this.labelThree = tvTime;
    this.labelFour = customerIdLabel;
  }
}
