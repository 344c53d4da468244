/*
 * Abstract data-binding base that keeps a root container, two images and two text views from one
 * layout. A subclass passes the views into the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
  public final ConstraintLayout layoutRoot;

  public final AppCompatImageView ivAvatar;

  public final AppCompatImageView badgeView;

  public final TextView promoCodeText;

  public final TextView discountText;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutRoot, AppCompatImageView ivAvatar,
      AppCompatImageView ivSecondary, LinearLayout llContent, TextView tvName,
      TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.ivAvatar = ivAvatar;
    // Parameter names and field names differ. ivSecondary fills badgeView, tvName fills
    // promoCodeText and tvSubtitle fills discountText, so the constructor arguments must follow
    // this order.
    this.badgeView = ivSecondary;
    this.promoCodeText = tvName;
    this.discountText = tvSubtitle;
  }
}
