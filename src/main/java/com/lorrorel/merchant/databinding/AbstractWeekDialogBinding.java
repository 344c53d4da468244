/*
 * Base binding for a week picker dialog with year navigation, a weeks list and ok/cancel buttons.
 * It also has static factories that inflate the dialog_select_week layout. The one-argument
 * inflate delegates to the two-argument one with the default binding component, and that one hands
 * the work to ViewDataBinding.inflateInternal.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public abstract class AbstractWeekDialogBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button okButton;

  public final AppCompatImageView nextYearImage;

  public final AppCompatImageView previousYearImage;

  public final RecyclerView weeksRecyclerView;

  public final TextView yearText;

  /**
   * extraText is accepted but no field holds it; the other six views are exposed as public fields.
   */
  protected AbstractWeekDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button okButton, AppCompatImageView nextYearImage,
      AppCompatImageView previousYearImage, RecyclerView weeksRecyclerView, TextView extraText,
      TextView yearText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.nextYearImage = nextYearImage;
    this.previousYearImage = previousYearImage;
    this.weeksRecyclerView = weeksRecyclerView;
    this.yearText = yearText;
  }

  public static AbstractWeekDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractWeekDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the returned
    // binding's root to a window or container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_week, null, false, component);
  }
}
