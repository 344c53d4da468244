/*
 * Gives the map screen typed access to its views and to a nested ToolbarBinding through 27 public
 * final fields, each filled once from the constructor's arguments. A subclass gathers the views
 * and passes them by position, and the first three arguments go to ViewDataBinding. The field
 * names differ from the parameter names, so which view lands in which field depends only on
 * argument order.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.view.customeview.CustomEventMapView;

public abstract class MapScreenBinding2 extends ViewDataBinding {

  public final Button btnConfirmAddress;
  public final Button btnRideNow;
  public final CardView llPickupActions;
  public final ImageView ivDestinationPin;
  public final ImageView ivGiftPromo;
  public final ImageView ivInfo;
  public final ImageView ivVehicleImage;
  public final ImageView ivPickupPin;
  public final ImageView ivPaymentType;
  public final ImageView ivRideLater;
  public final ImageView ivTargetLocation;
  /**
   * This is a binding object for another layout, not a view; it comes from the toolbar parameter.
   */
  public final ToolbarBinding layoutFareDetails;
  public final LinearLayout llDestinationLayout;
  /**
   * clRoot is typed as a LinearLayout and is filled from the llSecond argument.
   */
  public final LinearLayout clRoot;
  public final LinearLayout llAddressContainer;
  public final LinearLayout llNoService;
  public final LinearLayout llPaymentType;
  public final LinearLayout llPickupLayout;
  public final LinearLayout llRequestView;
  public final LinearLayout llRequestContent;
  public final LinearLayout llVehicleList;
  public final CustomEventMapView mapView;
  public final RecyclerView rvVehicleTypes;
  public final TextView tvFareEstimate;
  public final TextView tvDestinationAddress;
  public final TextView tvPickupAddress;
  public final TextView tvPaymentType;

  /**
   * Argument order is fixed by type group: two Buttons, one CardView, eight ImageViews, the
   * ToolbarBinding, ten LinearLayouts, a FrameLayout, the map view, the RecyclerView, four
   * TextViews and a final View.
   */
  protected MapScreenBinding2(Object obj, View root, int i,
                              Button btnCancellation,
                              Button btnPickup,
                              CardView clBottom,
                              ImageView ivFirst,
                              ImageView ivSecond,
                              ImageView ivThird,
                              ImageView ivFourth,
                              ImageView ivFifth,
                              ImageView ivSixth,
                              ImageView ivSeventh,
                              ImageView ivEighth,
                              ToolbarBinding toolbar,
                              LinearLayout llInformations,
                              LinearLayout llFirst,
                              LinearLayout llSecond,
                              LinearLayout llThird,
                              LinearLayout llFourth,
                              LinearLayout llFifth,
                              LinearLayout llSixth,
                              LinearLayout llSeventh,
                              LinearLayout llEighth,
                              LinearLayout llNinth,
                              FrameLayout topFakeLayout,
                              CustomEventMapView mapView,
                              RecyclerView recyclerView,
                              TextView tvFirst,
                              TextView botomTabTvSecond,
                              TextView tvThird,
                              TextView tvFourth,
                              View v) {
    super(obj, root, i);
    // btnCancellation is exposed as btnConfirmAddress and btnPickup as btnRideNow, the names the
    // map screen reads.
    this.btnConfirmAddress = btnCancellation;
    this.btnRideNow = btnPickup;
    this.llPickupActions = clBottom;
    // The eight ImageView arguments fill the destination pin, gift promo, info, vehicle, pickup
    // pin, payment type, ride-later and target-location fields in order; for example, ivFifth
    // becomes ivPickupPin.
    this.ivDestinationPin = ivFirst;
    this.ivGiftPromo = ivSecond;
    this.ivInfo = ivThird;
    this.ivVehicleImage = ivFourth;
    this.ivPickupPin = ivFifth;
    this.ivPaymentType = ivSixth;
    this.ivRideLater = ivSeventh;
    this.ivTargetLocation = ivEighth;
    this.layoutFareDetails = toolbar;
    // llFirst to llNinth fill the nine LinearLayout fields in order, from llDestinationLayout to
    // llVehicleList. Swapping two of these arguments swaps which field holds which view.
    this.llDestinationLayout = llFirst;
    this.clRoot = llSecond;
    this.llAddressContainer = llThird;
    this.llNoService = llFourth;
    this.llPaymentType = llFifth;
    this.llPickupLayout = llSixth;
    this.llRequestView = llSeventh;
    this.llRequestContent = llEighth;
    this.llVehicleList = llNinth;
    // The RecyclerView argument is exposed as rvVehicleTypes, while mapView keeps its name.
    this.mapView = mapView;
    this.rvVehicleTypes = recyclerView;
    // tvFirst fills tvFareEstimate; tvThird and tvFourth below fill the pickup address and payment
    // type text.
    this.tvFareEstimate = tvFirst;
    // Parameter botomTabTvSecond fills tvDestinationAddress.
    this.tvDestinationAddress = botomTabTvSecond;
    this.tvPickupAddress = tvThird;
    this.tvPaymentType = tvFourth;
  }

}
