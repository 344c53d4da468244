/*
 * Base binding for a list screen. It exposes an action button, a coordinator layout, a card and
 * the items RecyclerView, and holds an AccountViewModel that subclasses set through setViewModel.
 * The constructor also accepts two guidelines, an image and two texts, and keeps none of them.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.AccountViewModel;

public abstract class MainListBinding extends ViewDataBinding {
  public final Button actionButton;

  public final CoordinatorLayout coordinatorLayout;

  public final CardView cardView;

  public final RecyclerView itemsRecyclerView;

  /**
   * Stays null until a subclass's setViewModel assigns it; getViewModel returns it as it is.
   */
  protected AccountViewModel mViewModel;

  protected MainListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, CoordinatorLayout coordinatorLayout, CardView cardView,
      Guideline firstGuideline, Guideline secondGuideline, AppCompatImageView imageView,
      RecyclerView itemsRecyclerView, TextView emptyText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.coordinatorLayout = coordinatorLayout;
    this.cardView = cardView;
    this.itemsRecyclerView = itemsRecyclerView;
  }

  public abstract void setViewModel(AccountViewModel viewModel);

  public AccountViewModel getViewModel() {
    return mViewModel;
  }
}
