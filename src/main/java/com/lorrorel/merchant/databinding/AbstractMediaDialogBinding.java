/*
 * Base binding for a dialog that can show a title, a body, a text input, a video player, an image
 * pager and yes/no buttons. The constructor hands the binding component, root and local field
 * count to ViewDataBinding. It then stores each of the nine views in a public final field, so
 * callers reach them directly.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorrorel.merchant.view.customeview.exoplayer.AndExoPlayerView;

public abstract class AbstractMediaDialogBinding extends ViewDataBinding {
  public final Button noButton;

  public final Button yesButton;

  public final AppCompatEditText inputEditText;

  public final AppCompatImageView closeImage;

  public final LinearLayout buttonsLayout;

  public final AndExoPlayerView videoPlayer;

  public final TextView bodyText;

  public final TextView titleText;

  public final ViewPager imagePager;

  /**
   * Arguments are matched by position, not by id. The two Buttons and the two TextViews share a
   * type, so swapping either pair still compiles and runs but fills the wrong field.
   */
  protected AbstractMediaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button noButton, Button yesButton, AppCompatEditText inputEditText,
      AppCompatImageView closeImage, LinearLayout buttonsLayout, AndExoPlayerView videoPlayer,
      TextView bodyText, TextView titleText, ViewPager imagePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.inputEditText = inputEditText;
    this.closeImage = closeImage;
    this.buttonsLayout = buttonsLayout;
    this.videoPlayer = videoPlayer;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.imagePager = imagePager;
  }
}
