/*
 * Abstract data-binding base that keeps typed references to one layout container, one image and
 * four text views. The views come only through the constructor, and the fields cannot be
 * reassigned afterwards.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  public final ConstraintLayout clItemVehicle;

  public final AppCompatImageView ivVehicle;

  public final AppCompatTextView tvHeading;

  public final AppCompatTextView tvFareDetails;

  public final AppCompatTextView tvFooter;

  public final AppCompatTextView tvExtra;

  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutRoot, AppCompatImageView ivIcon, AppCompatTextView tvHeading,
      AppCompatTextView tvBody, AppCompatTextView tvFooter, AppCompatTextView tvExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    // Several fields differ in name from the parameters that fill them. layoutRoot goes to
    // clItemVehicle, ivIcon to ivVehicle and tvBody to tvFareDetails, so parameter position, not
    // name, decides which view each field holds.
    this.clItemVehicle = layoutRoot;
    this.ivVehicle = ivIcon;
    this.tvHeading = tvHeading;
    this.tvFareDetails = tvBody;
    this.tvFooter = tvFooter;
    this.tvExtra = tvExtra;
  }
}
