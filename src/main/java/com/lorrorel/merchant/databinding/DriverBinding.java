/*
 * Abstract data-binding base for a layout with a root container, two pin icons, two
 * clickable-looking option rows and their labels, and a message text. A subclass supplies every
 * view in constructor order, and the fields are fixed for the binding's lifetime.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DriverBinding extends ViewDataBinding {
  public final ConstraintLayout layoutRoot;

  public final AppCompatImageView pickupPinIcon;

  public final AppCompatImageView destinationPinIcon;

  public final LinearLayout startOption;

  public final LinearLayout endOption;

  public final TextView startLabel;

  public final TextView endLabel;

  public final TextView messageText;

  /**
   * The TextView parameters run startLabel, endLabel, tvExtra, messageText. A caller that swaps
   * two of them silently binds the wrong view, because all four share one type.
   */
  protected DriverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutRoot, AppCompatImageView pickupPinIcon, AppCompatImageView destinationPinIcon,
      LinearLayout startOption, LinearLayout endOption, TextView startLabel, TextView endLabel,
      TextView tvExtra, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.pickupPinIcon = pickupPinIcon;
    this.destinationPinIcon = destinationPinIcon;
    this.startOption = startOption;
    this.endOption = endOption;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    // messageText is filled from the last parameter, not from tvExtra.
    this.messageText = messageText;
  }
}
