/*
 * Abstract data-binding base for a card that combines a map, start and end icons, a route text,
 * and two nested bindings for included sections. A subclass passes all views in constructor order,
 * and the fields are fixed afterwards.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.view.customeview.CustomEventMapView;

public abstract class MapCardBinding extends ViewDataBinding {
  public final CardView cardMap;

  public final ImageView ivStart;

  public final ImageView ivEnd;

  /**
   * A nested binding for an included layout; its views are reached through this field.
   */
  public final SearchFieldBinding infoSection;

  /**
   * A second included section with its own binding type, filled from the parameter after
   * infoSection.
   */
  public final OrderSummaryBinding3 actionSection;

  public final ConstraintLayout layoutRoute;

  /**
   * A project map view type rather than a platform one. Anything that manages its lifecycle works
   * through this field.
   */
  public final CustomEventMapView mapView;

  public final TextView tvRoute;

  protected MapCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardMap, ImageView ivStart, ImageView ivEnd, SearchFieldBinding infoSection,
      OrderSummaryBinding3 actionSection, ConstraintLayout layoutRoute,
      CustomEventMapView mapView, TextView tvRoute) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMap = cardMap;
    this.ivStart = ivStart;
    this.ivEnd = ivEnd;
    this.infoSection = infoSection;
    this.actionSection = actionSection;
    this.layoutRoute = layoutRoute;
    this.mapView = mapView;
    this.tvRoute = tvRoute;
  }
}
