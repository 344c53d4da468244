/*
 * Exposes a ConstraintLayout root, an icon and text views of an item layout as non-null fields set
 * once by a subclass constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  /**
   * Argument order fixes which view goes to which field; the two AppCompatImageView arguments
   * differ only by position, and iconImage is the one stored.
   */
  protected ConstraintItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View itemContainer, AppCompatImageView iconImage,
      AppCompatImageView logoImage, TextView titleText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.priceText = priceText;
  }
}
