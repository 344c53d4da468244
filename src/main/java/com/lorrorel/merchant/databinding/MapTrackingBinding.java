/*
 * Holds the map, status text, progress indicator and an included loading layout of a tracking
 * screen as final fields, set once by a subclass constructor. Of the twelve views the constructor
 * receives, seven are kept; the constraint containers, the group, the guideline and ivDelete are
 * accepted but not stored.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MapTrackingBinding extends ViewDataBinding {


    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivIcon;
    /**
     * Filled from the ivArrow argument, the eighth view, not from any parameter of this name.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTargetLocation;
    /**
     * An included binding rather than a view, filled from the loadingLayout argument.
     */
    @NonNull
    public final ShimmerListBaseBinding layoutWhereGoing;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;
    @NonNull
    public final com.lorrorel.merchant.view.customeview.CustomEventMapView mapView;
    @NonNull
    public final android.widget.TextView tvStatus;


    /**
     * Several field names differ from the parameter names, so each argument's position, not its
     * name, decides which field it reaches.
     */
    protected MapTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clDetails
            , androidx.constraintlayout.widget.ConstraintLayout cLlOrderRef
            , androidx.constraintlayout.widget.Group groupOrderRef
            , androidx.constraintlayout.widget.Guideline guideline
            , androidx.cardview.widget.CardView cardView
            , androidx.appcompat.widget.AppCompatImageView ivDelete
            , androidx.appcompat.widget.AppCompatImageView ivIcon
            , androidx.appcompat.widget.AppCompatImageView ivArrow
            , ShimmerListBaseBinding loadingLayout
            , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
            , com.lorrorel.merchant.view.customeview.CustomEventMapView mapView
            , android.widget.TextView tvStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.ivIcon = ivIcon;
        this.ivTargetLocation = ivArrow;
        this.layoutWhereGoing = loadingLayout;
        this.progressIndicator = progressIndicator;
        this.mapView = mapView;
        this.tvStatus = tvStatus;
    }
}
