/*
 * Holds direct, non-null references to the icon and buttons of an action layout so callers reach
 * them without view lookups; a subclass supplies the views once, after ViewDataBinding has been
 * set up with the component, root and observed-field count.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  /**
   * Subclasses pass views already found in the inflated layout; the int is the count of observed
   * fields handed on to ViewDataBinding.
   */
  protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, Button firstButton, Button secondButton, Button thirdButton,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }
}
