package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.viewmodel.HomeViewModel;

/**
 * Base for an action row with a title, a subtitle and one button.
 */
public abstract class ActionItemBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  protected ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ConstraintLayout contentLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * The parameter type is HomeViewModel, so only that view model can be bound to this row.
   */
  public abstract void setViewModel(HomeViewModel viewModel);
}
