/*
 * Gives a list sheet's views typed, non-null fields that a subclass sets once, and requires
 * subclasses to accept a PaymentTokenViewModel through setViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.PaymentTokenViewModel;

public abstract class ProductsListBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so any view class in the layout can fill it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Eleven views follow the component, root and observed-field count; several share a type, so
   * order alone decides which argument becomes which field.
   */
  protected ProductsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, CoordinatorLayout rootLayout, View actionWidget, Guideline guidelineStart,
      Guideline guidelineEnd, AppCompatImageView closeButton, LinearLayout contentLayout,
      RecyclerView recyclerView, View divider, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Abstract, so each concrete binding decides how the view model reaches the views; null is
   * allowed.
   */
  public abstract void setViewModel(@Nullable PaymentTokenViewModel viewModel);
}
