/*
 * Abstract data-binding base for an order list screen: a coordinator root, an empty-state
 * container, a RecyclerView, a SwipeRefreshLayout and a toolbar view, plus a CurrentListViewModel
 * reference. The subclass implements setViewModel. getViewModel returns the value held in
 * mViewModel, which is null until it is set.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrorel.merchant.viewmodel.CurrentListViewModel;

public abstract class OrdersBinding extends ViewDataBinding {
  public final CoordinatorLayout clMain;

  public final LinearLayout llEmpty;

  public final RecyclerView rcvOrders;

  public final SwipeRefreshLayout swipeRefresh;

  public final View toolbar;

  protected CurrentListViewModel mViewModel;

  /**
   * The root parameter rootLayout is stored as clMain, and ivEmptyOrder and tvEmptyOrder are
   * accepted at their positions in the parameter list.
   */
  protected OrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout rootLayout, AppCompatImageView ivEmptyOrder,
      LinearLayout llEmpty, RecyclerView rcvOrders, SwipeRefreshLayout swipeRefresh,
      View toolbar, TextView tvEmptyOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = rootLayout;
    this.llEmpty = llEmpty;
    this.rcvOrders = rcvOrders;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  /**
   * The implementation is responsible for storing the value and scheduling a rebind.
   */
  public abstract void setViewModel(CurrentListViewModel viewModel);

  public CurrentListViewModel getViewModel() {
    return mViewModel;
  }
}
