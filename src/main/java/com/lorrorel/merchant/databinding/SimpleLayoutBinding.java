/*
 * Keeps only the root ConstraintLayout. The two text views and the divider passed to the
 * constructor are not stored.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  protected SimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, TextView titleText, TextView subtitleText2, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = layout;
  }
}
