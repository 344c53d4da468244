/*
 * Holds typed references to a summary row's five text views and its ConstraintLayout container,
 * received positionally from a concrete subclass.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSummaryBinding2 extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView labelText;

  public final TextView noteText;

  public final ConstraintLayout rootLayout;

  /**
   * rootLayout comes first in the argument list although its field is declared last, so subclasses
   * must follow the parameter order, not the field order.
   */
  protected ItemSummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, TextView valueText,
      TextView labelText, TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.rootLayout = rootLayout;
  }
}
