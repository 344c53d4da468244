/*
 * Keeps references to the two digit inputs and their two progress bars for an OTP entry row.
 * Guidelines, error and invalid icons and the bottom line are passed to the constructor but not
 * stored, so callers cannot reach them through this binding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ItemOtpInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etFirstDigit;

  @NonNull
  public final EditText etSecondDigit;

  @NonNull
  public final ProgressBar pbFirst;

  @NonNull
  public final ProgressBar pbSecond;

  /**
   * Digit inputs and progress bars are paired by position, first with first and second with
   * second.
   */
  protected ItemOtpInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etFirstDigit, EditText etSecondDigit, Guideline guidelineStart,
      Guideline guidelineEnd, AppCompatImageView ivErrorFirst, AppCompatImageView ivErrorSecond,
      AppCompatImageView ivInvalidFirst, AppCompatImageView ivInvalidSecond, View viewBottomLine,
      ProgressBar pbFirst, ProgressBar pbSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFirstDigit = etFirstDigit;
    this.etSecondDigit = etSecondDigit;
    this.pbFirst = pbFirst;
    this.pbSecond = pbSecond;
  }
}
