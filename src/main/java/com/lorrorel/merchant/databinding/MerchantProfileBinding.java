/*
 * Abstract data-binding base for a profile screen: an image, a map view, an hours list, a toolbar
 * view and six text views, plus a bindable ShellViewModel. A subclass supplies the views and
 * implements setViewModel. getViewModel returns mViewModel as it stands, which is null until it is
 * set.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.view.customeview.CustomEventMapView;
import com.lorrorel.merchant.viewmodel.ShellViewModel;

public abstract class MerchantProfileBinding extends ViewDataBinding {
  public final ImageView ivProfile;

  public final CustomEventMapView mapView;

  public final RecyclerView rcvOperationHour;

  public final View toolbar;

  public final TextView tvCityCountry;

  public final TextView tvEmail;

  public final TextView tvMerchantAddress;

  public final TextView tvMerchantName;

  public final TextView tvPersonName;

  public final TextView tvPhone;

  @Bindable
  protected ShellViewModel mViewModel;

  /**
   * The constructor takes seventeen views, but only ten are kept as fields. The parameter order
   * (dividers, guidelines, images, map, list, toolbar, texts) is what a subclass must follow when
   * casting its view slots.
   */
  protected MerchantProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dv, View dv2, View dv3, Guideline guidelineEnd, Guideline guidelineStart,
      ImageView ivDeliveryPin, ImageView ivProfile, CustomEventMapView mapView,
      RecyclerView rcvOperationHour, View toolbar, TextView tvCityCountry, TextView tvEmail,
      TextView tvMerchantAddress, TextView tvMerchantName, TextView tvOpenHour,
      TextView tvPersonName, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each kept field takes the parameter of the same name, so a wrong argument position passes
    // the wrong view rather than failing to compile, whenever the two parameters share a type.
    this.ivProfile = ivProfile;
    this.mapView = mapView;
    this.rcvOperationHour = rcvOperationHour;
    this.toolbar = toolbar;
    this.tvCityCountry = tvCityCountry;
    this.tvEmail = tvEmail;
    this.tvMerchantAddress = tvMerchantAddress;
    this.tvMerchantName = tvMerchantName;
    this.tvPersonName = tvPersonName;
    this.tvPhone = tvPhone;
  }

  public abstract void setViewModel(ShellViewModel viewModel);

  public ShellViewModel getViewModel() {
    return mViewModel;
  }
}
