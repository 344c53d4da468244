package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DriverBinding extends ViewDataBinding {
  public final ConstraintLayout layoutRoot;

  public final AppCompatImageView ivPhoto;

  public final AppCompatImageView ivVehicle;

  public final LinearLayout llContact;

  public final LinearLayout llVehicle;

  public final TextView tvDriverName;

  public final TextView tvPlate;

  public final TextView tvRating;

  /**
   * Photo and vehicle images, the two LinearLayouts and the four TextViews are same-typed groups.
   * Callers must keep this order, or views land in the wrong fields with no compile error.
   */
  protected DriverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutRoot, AppCompatImageView ivPhoto, AppCompatImageView ivVehicle,
      LinearLayout llContact, LinearLayout llVehicle, TextView tvDriverName, TextView tvPlate,
      TextView tvExtra, TextView tvRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.ivPhoto = ivPhoto;
    this.ivVehicle = ivVehicle;
    this.llContact = llContact;
    this.llVehicle = llVehicle;
    this.tvDriverName = tvDriverName;
    this.tvPlate = tvPlate;
    this.tvRating = tvRating;
  }
}
