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

  public final Group selectedGroup;

  public final AppCompatImageView ivIcon;

  public final TextView tvChange;

  public final TextView selectedName;

  public final TextView balanceText;

  public final TextView tvTitle;

  /**
   * The ivIcon field comes from ivCall. tvChange, selectedName, balanceText and tvTitle take
   * tvName, tvLastMessage, tvTime and customerIdLabel, in that order. barrier, avatar, the ivIcon
   * parameter, ivMessage and customerIdTextView are not stored.
   */
  protected OrderSummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ConstraintLayout layout, View avatar, Group group,
      AppCompatImageView ivIcon, AppCompatImageView ivCall, AppCompatImageView ivMessage,
      TextView tvName, TextView tvLastMessage, TextView tvTime,
      TextView customerIdLabel, TextView customerIdTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = layout;
    this.selectedGroup = group;
    this.ivIcon = ivCall;
    this.tvChange = tvName;
    this.selectedName = tvLastMessage;
    this.balanceText = tvTime;
    this.tvTitle = customerIdLabel;
  }
}
