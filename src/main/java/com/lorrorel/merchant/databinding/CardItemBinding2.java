/*
 * Gives card-row code typed access to a card, an icon and its text views, all filled once by a
 * subclass constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding2 extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView priceText;

  /**
   * The view arguments follow the superclass triple of component, root and observed-field count.
   */
  protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatImageView iconImage, TextView titleText,
      TextView messageText, TextView priceText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    // The iconImage argument lands in the field ivIcon, so the field name differs from the
    // parameter name.
    this.ivIcon = iconImage;
    this.titleText = titleText;
    this.messageText = messageText;
    this.priceText = priceText;
  }
}
