/*
 * Gives callers typed, final references to a footer layout's two buttons and three text views, all
 * set once in the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ActionFooterBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  /**
   * The two guidelines and leftIconView are accepted but not kept. labelOne, labelTwo and
   * labelThree take labelText, valueText and footerText, in that order.
   */
  protected ActionFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineStart, Guideline guidelineEnd, AppCompatImageView leftIconView, Button actionButton,
      Button btnConfirm, TextView labelText, TextView valueText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = actionButton;
    this.secondaryButton = btnConfirm;
    this.labelOne = labelText;
    this.labelTwo = valueText;
    this.labelThree = footerText;
  }
}
