/*
 * Exposes two ConstraintLayout Groups and a RecyclerView of a list screen as public final fields,
 * set once by a subclass through the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupedRecyclerBinding extends ViewDataBinding {

  public final Group emptyGroup;
  public final Group contentGroup;
  public final RecyclerView recyclerView;

  /**
   * The first three arguments go to ViewDataBinding. The two Group arguments are then assigned in
   * order, first to emptyGroup and then to contentGroup.
   */
  protected GroupedRecyclerBinding(Object obj, View view, int i,
                                   Group emptyGroup,
                                   Group contentGroup,
                                   AppCompatImageView cover,
                                   RecyclerView recyclerView,
                                   TextView noOrders) {
    super(obj, view, i);
    this.emptyGroup = emptyGroup;
    this.contentGroup = contentGroup;
    this.recyclerView = recyclerView;
  }

}
