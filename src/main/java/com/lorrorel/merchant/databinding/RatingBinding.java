/*
 * Holds typed references to a rating screen's submit button, two images, a RatingLayout and two
 * text views, received positionally from a concrete subclass.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.view.customeview.RatingLayout;

public abstract class RatingBinding extends ViewDataBinding {
  public final Button submitButton;

  public final AppCompatImageView avatarImage;

  public final AppCompatImageView badgeImage;

  public final RatingLayout ratingLayout;

  public final TextView nameText;

  public final TextView messageText;

  /**
   * guidelineStart and guidelineEnd are accepted only to keep argument positions and are not
   * stored, so those guidelines are reachable only through the view tree.
   */
  protected RatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, Guideline guidelineStart, Guideline guidelineEnd,
      AppCompatImageView avatarImage, AppCompatImageView badgeImage, RatingLayout ratingLayout,
      TextView nameText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.ratingLayout = ratingLayout;
    this.nameText = nameText;
    this.messageText = messageText;
  }
}
