/*
 * Holds final references to a rating dialog's parts, all set in the constructor. These are its
 * cancel and confirm buttons, title, close icon, a group, four radio options and a help text.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class RatingOptionsBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button confirmButton;

  public final TextView titleText;

  public final Group optionsGroup;

  public final AppCompatImageView closeIcon;

  public final RadioButton optionOne;

  public final RadioButton optionTwo;

  public final RadioButton optionThree;

  public final RadioButton optionFour;

  public final TextView helpText;

  /**
   * Ten of the nineteen views are kept. The five dividers, both guidelines, tvPreview6 and
   * tvPreview8 are dropped. optionsGroup is the loadingGroup argument and helpText is tvPreview4.
   * optionOne to optionFour follow the four radio arguments in order.
   */
  protected RatingOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm, View divider17, View divider18, View divider19,
      View divider2, View divider, TextView tvTitle, Guideline guidelineEnd, Guideline guidelineStart,
      Group loadingGroup, AppCompatImageView ivClose, RadioButton rbExcellentService,
      RadioButton rbFriendlyService, RadioButton rbExcellentSkills, RadioButton rbFastService,
      TextView tvPreview4, TextView tvPreview6, TextView tvPreview8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = btnCancel;
    this.confirmButton = btnConfirm;
    this.titleText = tvTitle;
    this.optionsGroup = loadingGroup;
    this.closeIcon = ivClose;
    this.optionOne = rbExcellentService;
    this.optionTwo = rbFriendlyService;
    this.optionThree = rbExcellentSkills;
    this.optionFour = rbFastService;
    this.helpText = tvPreview4;
  }
}
