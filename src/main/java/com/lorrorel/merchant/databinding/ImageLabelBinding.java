/*
 * Holds two images, a layout and two text views of one row as public final fields. They are
 * assigned by argument position in the constructor, after the three values passed on to
 * ViewDataBinding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLabelBinding extends ViewDataBinding {

  public final AppCompatImageView ivSelect;
  public final AppCompatImageView ivToken;
  public final LinearLayout llToken;
  public final TextView tvDelete;
  public final TextView tvTokenDisplay;

  /**
   * Parameters are taken in order: leadingImage fills ivSelect, trailingImage fills ivToken,
   * titleText fills tvDelete and descriptionText fills tvTokenDisplay.
   */
  protected ImageLabelBinding(Object obj, View view, int i,
                              AppCompatImageView leadingImage,
                              AppCompatImageView trailingImage,
                              LinearLayout contentLayout,
                              TextView titleText,
                              TextView descriptionText) {
    super(obj, view, i);
    this.ivSelect = leadingImage;
    this.ivToken = trailingImage;
    this.llToken = contentLayout;
    this.tvDelete = titleText;
    this.tvTokenDisplay = descriptionText;
  }
}
