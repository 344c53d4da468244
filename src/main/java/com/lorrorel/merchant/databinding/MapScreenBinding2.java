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

/**
 * Base binding for a map screen with a toolbar, a bottom card, a list and numbered rows of icons
 * and texts. Numbered fields follow the order the subclass passes them in.
 */
public abstract class MapScreenBinding2 extends ViewDataBinding {

  public final Button primaryButton;
  public final Button secondaryButton;
  public final CardView cardView;
  public final ImageView ivFirst;
  public final ImageView ivSecond;
  public final ImageView ivThird;
  public final ImageView ivFourth;
  public final ImageView ivFifth;
  public final ImageView ivSixth;
  public final ImageView ivSeventh;
  public final ImageView ivEighth;
  public final ToolbarBinding layoutFareDetails;
  public final LinearLayout llFirst;
  public final LinearLayout clRoot;
  public final LinearLayout llThird;
  public final LinearLayout llFourth;
  public final LinearLayout llFifth;
  public final LinearLayout llSixth;
  public final LinearLayout llSeventh;
  public final LinearLayout llEighth;
  public final LinearLayout llNinth;
  public final CustomEventMapView mapView;
  public final RecyclerView recyclerView;
  public final TextView tvFirst;
  public final TextView tvSecond;
  public final TextView tvThird;
  public final TextView tvFourth;

  /**
   * All arguments are positional and many share a type. Passing views in a different order
   * compiles but binds the wrong widgets, so the order must match the subclass exactly.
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
    // btnCancellation is exposed as primaryButton and btnPickup as secondaryButton. Code using
    // these fields relies on this mapping.
    this.primaryButton = btnCancellation;
    this.secondaryButton = btnPickup;
    this.cardView= clBottom;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.ivFourth = ivFourth;
    this.ivFifth = ivFifth;
    this.ivSixth = ivSixth;
    this.ivSeventh = ivSeventh;
    this.ivEighth = ivEighth;
    // This is the included toolbar's own binding, not a view, so its views are reached through it.
    this.layoutFareDetails = toolbar;
    this.llFirst = llFirst;
    this.clRoot = llSecond;
    this.llThird = llThird;
    this.llFourth = llFourth;
    this.llFifth = llFifth;
    this.llSixth = llSixth;
    this.llSeventh = llSeventh;
    this.llEighth = llEighth;
    this.llNinth = llNinth;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.tvFirst = tvFirst;
    // Parameter botomTabTvSecond fills tvSecond, keeping the tvFirst to tvFourth sequence.
    this.tvSecond = botomTabTvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
  }

}
