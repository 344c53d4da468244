/*
 * Holds the name and value text views of an analytic row for a data-binding subclass to fill. The
 * layout argument passed to the constructor goes to no field.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractAnalyticBinding extends ViewDataBinding {
  public final TextView tvAnalyticName;

  public final TextView tvAnalyticValue;

  protected AbstractAnalyticBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout linearLayout, TextView nameText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAnalyticName = nameText;
    this.tvAnalyticValue = valueText;
  }
}
