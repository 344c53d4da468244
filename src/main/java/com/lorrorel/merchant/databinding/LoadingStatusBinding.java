/*
 * Holds non-null references to an action button, a progress bar and text views of a status layout,
 * set once by a subclass constructor so callers skip view lookups.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingStatusBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView footerText;

  /**
   * Nine views follow the component, root and observed-field count; with four TextView arguments
   * in a row, only their order maps each one to titleText, messageText or footerText.
   */
  protected LoadingStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, AppCompatImageView iconImage, ProgressBar progressBar,
      FrameLayout iconContainer, LinearLayout contentLayout, TextView titleText, TextView messageText,
      TextView footerText, TextView mboundView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
  }
}
