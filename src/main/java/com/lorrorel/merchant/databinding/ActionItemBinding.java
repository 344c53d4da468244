/*
 * Base binding for an action item with a download button, legal and version texts, and a
 * HomeViewModel variable that subclasses set through setViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.viewmodel.HomeViewModel;

public abstract class ActionItemBinding extends ViewDataBinding {
  public final Button btnDownload;

  public final ConstraintLayout contentLayout;

  public final TextView tvLegal;

  public final TextView tvVersion;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Parameters are stored under different names: actionButton in btnDownload, titleText in tvLegal
   * and subtitleText in tvVersion.
   */
  protected ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ConstraintLayout contentLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownload = actionButton;
    this.contentLayout = contentLayout;
    this.tvLegal = titleText;
    this.tvVersion = subtitleText;
  }

  public abstract void setViewModel(HomeViewModel viewModel);

  /**
   * Returns mViewModel as it stands; it stays null until a subclass assigns it.
   */
  public HomeViewModel getViewModel() {
    return mViewModel;
  }
}
