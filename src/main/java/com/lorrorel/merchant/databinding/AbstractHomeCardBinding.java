/*
 * Base binding for a home card that exposes only the root CardView. Subclasses pass every view of
 * the card to the constructor, which forwards the shared binding arguments to ViewDataBinding and
 * keeps rootCard alone.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractHomeCardBinding extends ViewDataBinding {
  public final CardView rootCard;

  protected AbstractHomeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView rootCard, AppCompatImageView homeIcon, AppCompatImageView unreadIcon,
      ConstraintLayout linearLayout, TextView homeText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootCard = rootCard;
  }
}
