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
 * Keeps 12 of the 22 views passed in; the others are accepted but never stored.
 */
public abstract class LoadingMapBinding extends ViewDataBinding {
  public final AppCompatButton actionButton;

  public final CircularProgressIndicator loadingIndicator;

  public final ConstraintLayout contentLayout;

  public final CustomEventMapView eventMapView;

  public final ShimmerFrameLayout shimmerLayout;

  public final Group placeholderGroup;

  public final AppCompatImageView iconView;

  public final CircularProgressIndicator progressIndicator;

  public final View divider;

  public final TextView titleText;

  public final AppCompatTextView subtitleText;

  public final TextView footerText;

  /**
   * Subclasses must pass views in this exact order. contentLayout is taken from the layout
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
      View separator, TextView titleText, AppCompatTextView subtitleText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.loadingIndicator = loadingIndicator;
    this.contentLayout = layout;
    this.eventMapView = eventMapView;
    this.shimmerLayout = shimmerLayout;
    this.placeholderGroup = placeholderGroup;
    this.iconView = iconView;
    this.progressIndicator = iconViewProgress;
    this.divider = separator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = valueText;
  }
}
