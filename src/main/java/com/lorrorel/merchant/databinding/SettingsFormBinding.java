/*
 * Holds final references to a form's parts, all assigned once in the constructor. These are the
 * root layout, an input field, a group, three images, a container, a switch and three text views.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsFormBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final EditText inputField;

  public final Group detailsGroup;

  public final ImageView iconImage;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  public final LinearLayout containerLayout;

  public final SwitchCompat toggleSwitch;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  /**
   * Eleven of the twenty views are kept, and the mapping is not by name. titleText is labelText,
   * footerText is tvTitle and iconImage is ivBackground. leftIcon is imageView, rightIcon is
   * summaryIcon and detailsGroup is loadingGroup. The dropped arguments are layoutSpacer, layout2,
   * group, both guidelines, ivSubmitAnim, ivPopupSucess, label and valueText.
   */
  protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, ConstraintLayout layoutSpacer, ConstraintLayout layout2,
      EditText etPopupOtp, Group loadingGroup, Group group, Guideline guidelineEnd,
      Guideline guidelineStart, AppCompatImageView ivSubmitAnim, ImageView ivBackground,
      AppCompatImageView imageView, AppCompatImageView ivPopupSucess, AppCompatImageView summaryIcon,
      LinearLayout layoutOtp, SwitchCompat switchCompat, TextView label, TextView labelText,
      TextView tvSubTitle, TextView valueText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = layout;
    this.inputField = etPopupOtp;
    this.detailsGroup = loadingGroup;
    this.iconImage = ivBackground;
    this.leftIcon = imageView;
    this.rightIcon = summaryIcon;
    this.containerLayout = layoutOtp;
    this.toggleSwitch = switchCompat;
    this.titleText = labelText;
    this.subtitleText = tvSubTitle;
    this.footerText = tvTitle;
  }
}
