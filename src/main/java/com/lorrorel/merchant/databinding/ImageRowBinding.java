/*
 * Keeps a row layout's start and end images, root RelativeLayout and label as non-null fields set
 * once by a subclass.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView startImage;

  @NonNull
  public final AppCompatImageView endImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView labelText;

  /**
   * The two image arguments share a type, so only their position decides which becomes startImage
   * and which becomes endImage.
   */
  protected ImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView startImage, AppCompatImageView endImage, RelativeLayout rootLayout,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startImage = startImage;
    this.endImage = endImage;
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }
}
