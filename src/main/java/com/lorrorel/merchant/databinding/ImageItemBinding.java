/*
 * Holds typed references to an image row's icon, content container and label, received
 * positionally from a concrete subclass.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBinding extends ViewDataBinding {
  public final AppCompatImageView iconImage;

  public final ConstraintLayout contentLayout;

  public final TextView labelText;

  /**
   * fragmentContainer is accepted only to keep argument positions and is not stored, so no field
   * reaches that view.
   */
  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView fragmentContainer, AppCompatImageView iconImage,
      ConstraintLayout contentLayout, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }
}
