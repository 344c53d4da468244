/*
 * Keeps a title TextView and a value TextView as public final fields, set by a subclass through
 * the constructor after ViewDataBinding receives the first three arguments.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

  public final TextView titleText;
  public final TextView valueText;

  protected TwoTextBinding(Object obj, View view, int i,
              TextView titleText,
              TextView valueText) {
    super(obj, view, i);
    this.titleText = titleText;
    this.valueText = valueText;
  }

}
