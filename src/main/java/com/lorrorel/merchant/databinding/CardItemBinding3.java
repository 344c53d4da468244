/*
 * Holds typed references to four views of a card row, including the binding of an included layout,
 * received positionally from a concrete subclass and exposed as public final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding3 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView iconImage;

  public final PlayerControlsBinding includedItem;

  public final TextView titleText;

  /**
   * Every argument is stored, so a subclass must pass the views in exactly this parameter order.
   */
  protected CardItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView iconImage,
      PlayerControlsBinding includedItem, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.includedItem = includedItem;
    this.titleText = titleText;
  }
}
