/*
 * Exposes a root ConstraintLayout and five text views as final fields, all taken once from the
 * constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailGridBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView valueOne;

  public final TextView valueTwo;

  public final TextView valueThree;

  public final TextView valueFour;

  public final TextView valueFive;

  /**
   * The names shift by one: valueOne takes subTitleValue, valueTwo takes subTitleValue1, and so on
   * up to valueFive, which takes subTitleValue4.
   */
  protected DetailGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, TextView subTitleValue, TextView subTitleValue1,
      TextView subTitleValue2, TextView subTitleValue3, TextView subTitleValue4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = layout;
    this.valueOne = subTitleValue;
    this.valueTwo = subTitleValue1;
    this.valueThree = subTitleValue2;
    this.valueFour = subTitleValue3;
    this.valueFive = subTitleValue4;
  }
}
