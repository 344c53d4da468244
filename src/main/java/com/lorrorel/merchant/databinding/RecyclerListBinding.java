/*
 * Exposes a list view and one action button as final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final RecyclerView listView;

  public final Button actionButton;

  /**
   * Only recyclerView, stored as listView, and actionButton are kept. guidelineStart and
   * guidelineCenter are dropped.
   */
  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineStart, Guideline guidelineCenter, RecyclerView recyclerView,
      Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = recyclerView;
    this.actionButton = actionButton;
  }
}
