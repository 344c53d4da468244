/*
 * Keeps typed, non-null references to the close button, layouts and text views of a bar layout,
 * passed in by a subclass after inflation, so code can use them without lookups.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BottomBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Takes ten views in a fixed order after the binding component, root and observed-field count;
   * the order must match what a subclass passes, since several arguments share a type and a swap
   * would still compile.
   */
  protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView distanceText, TextView durationText, ImageView destImage, ImageButton closeButton,
      ImageView avatarImage, LinearLayout contentLayout, RelativeLayout topLayout,
      RelativeLayout bottomLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
