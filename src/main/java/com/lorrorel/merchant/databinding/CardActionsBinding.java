/*
 * Exposes a card layout's parts as final fields: two buttons, the coordinator root, the card, the
 * header binding, the list and a separator. Each field is stored from the matching constructor
 * argument. Subclasses must implement setViewModel to accept an OrderViewModel, since this class
 * keeps no view model itself.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.OrderViewModel;

public abstract class CardActionsBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final CoordinatorLayout rootLayout;

  public final CardView cardView;

  public final ItemSummaryBinding2 headerBinding;

  public final RecyclerView recyclerView;

  public final View separator;

  /**
   * All seven arguments after _localFieldCount are kept. rootLayout comes from coordinatorLayout
   * and separator from stationDivider.
   */
  protected CardActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, Button actionButton2, CoordinatorLayout coordinatorLayout,
      CardView cardView, ItemSummaryBinding2 header, RecyclerView recyclerView, View stationDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = actionButton;
    this.secondaryButton = actionButton2;
    this.rootLayout = coordinatorLayout;
    this.cardView = cardView;
    this.headerBinding = header;
    this.recyclerView = recyclerView;
    this.separator = stationDivider;
  }

  public abstract void setViewModel(OrderViewModel viewModel);
}
