/*
 * Gives callers final references to the parts of a screen built around a CustomEventMapView. These
 * are a confirm button, two progress indicators, the map view, a shimmer layout, a placeholder
 * group, text views and a toolbar. Every field is assigned once in the constructor from one
 * positional argument. Changing the parameter list therefore changes what every subclass must
 * pass.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorrorel.merchant.view.customeview.CustomEventMapView;
import com.lorrorel.merchant.view.customeview.shimmer.ShimmerFrameLayout;

/**
 * Keeps 13 of the 23 views passed in; the others are accepted but never stored.
 */
public abstract class LoadingMapBinding extends ViewDataBinding {
  public final AppCompatButton btnConfirmFavAddress;

  /**
   * Distinct from progressIndicator: this one is the loadingIndicator argument, the second
   * parameter.
   */
  public final CircularProgressIndicator loadingIndicator;

  public final ConstraintLayout fSelectedAddress;

  public final CustomEventMapView eventMapView;

  public final ShimmerFrameLayout shimmerLayout;

  public final Group placeholderGroup;

  public final AppCompatImageView iconView;

  public final CircularProgressIndicator progressIndicator;

  public final View divider;

  public final TextView tvTitle;

  public final AppCompatTextView tvSubtitle;

  public final TextView footerText;

  /**
   * Typed as a plain View, so callers must cast it before using any toolbar-specific methods.
   */
  public final View toolbar;

  /**
   * Subclasses must pass views in this exact order. fSelectedAddress is taken from the layout
   * parameter; the contentLayout and layoutSpacer parameters are not kept. progressIndicator comes
   * from iconViewProgress, divider from separator and footerText from valueText.
   */
  protected LoadingMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, CircularProgressIndicator loadingIndicator,
      ConstraintLayout contentLayout, ConstraintLayout layoutSpacer, ConstraintLayout layout,
      CustomEventMapView eventMapView, ShimmerFrameLayout shimmerLayout, Group placeholderGroup,
      Guideline guidelineBadgeStart, Guideline guidelineTextEnd,
      AppCompatImageView actionButtonBadgeView, AppCompatImageView iconViewBackground,
      AppCompatImageView iconViewBase, AppCompatImageView iconView,
      CircularProgressIndicator iconViewProgress, AppCompatImageView imageView, TextView label,
      View separator, TextView titleText, AppCompatTextView subtitleText, TextView valueText, View toolbar) {
    // Besides contentLayout and layoutSpacer, several other arguments are dropped: both
    // guidelines, actionButtonBadgeView, iconViewBackground, iconViewBase, imageView and label.
    // None of these is reachable from this binding.
    super(_bindingComponent, _root, _localFieldCount);
    // btnConfirmFavAddress is the first parameter, actionButton.
    this.btnConfirmFavAddress = actionButton;
    this.loadingIndicator = loadingIndicator;
    this.fSelectedAddress = layout;
    this.eventMapView = eventMapView;
    this.shimmerLayout = shimmerLayout;
    this.placeholderGroup = placeholderGroup;
    this.iconView = iconView;
    this.progressIndicator = iconViewProgress;
    this.divider = separator;
    this.tvTitle = titleText;
    this.tvSubtitle = subtitleText;
    this.footerText = valueText;
    this.toolbar = toolbar;
  }
}
