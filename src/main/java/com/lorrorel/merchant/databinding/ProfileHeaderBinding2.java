/*
 * Exposes a header's root layout, avatar image and name text as final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding2 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView avatarImage;

  public final TextView nameText;

  /**
   * ivBackground is accepted but not kept, so the background image has no field here. avatarImage
   * and nameText are stored from the arguments of the same name.
   */
  protected ProfileHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, AppCompatImageView ivBackground, AppCompatImageView avatarImage,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = layout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }
}
