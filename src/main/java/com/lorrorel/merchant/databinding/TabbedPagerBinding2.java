/*
 * Exposes a collapsing-toolbar screen's two buttons, coordinator root, toolbar layout, tab bar,
 * overlay view and pager. It also holds a bindable WalletViewModel, which subclasses set through
 * setViewModel and callers read through getViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorrorel.merchant.viewmodel.WalletViewModel;

public abstract class TabbedPagerBinding2 extends ViewDataBinding {
  public final AppCompatButton leftButton;

  public final AppCompatButton rightButton;

  public final CoordinatorLayout rootLayout;

  public final CollapsingToolbarLayout toolbarLayout;

  public final TabLayout tabLayout;

  public final View overlayView;

  public final ViewPager viewPager;

  @Bindable
  protected WalletViewModel mViewModel;

  /**
   * imageView, subtitleText and titleText are accepted but not kept. overlayView is the
   * contentFrame argument.
   */
  protected TabbedPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnOne, AppCompatButton actionButton, CoordinatorLayout coordinatorLayout,
      CollapsingToolbarLayout collapsingLayout, ImageView imageView, TabLayout tabLayout,
      View contentFrame, TextView subtitleText, TextView titleText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = btnOne;
    this.rightButton = actionButton;
    this.rootLayout = coordinatorLayout;
    this.toolbarLayout = collapsingLayout;
    this.tabLayout = tabLayout;
    this.overlayView = contentFrame;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(WalletViewModel viewModel);

  /**
   * Returns whatever a subclass last stored, or null before any view model is set.
   */
  public WalletViewModel getViewModel() {
    return mViewModel;
  }
}
