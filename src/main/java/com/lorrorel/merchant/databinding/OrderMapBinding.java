/*
 * Abstract base binding for the activity_trip_history_detail layout. A subclass passes each view
 * found in the inflated layout to the constructor, which keeps it in a public final field. The
 * subclass also implements setViewModel for the TripReviewViewModel, which is held in the
 * @Bindable field mViewModel. Callers get an instance from inflate, which creates the view tree,
 * or from bind, which wraps a tree that already exists. Both go through the data binding library's
 * default component.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.CustomEventMapView;
import com.lorrorel.merchant.view.customeview.RatingLayout;
import com.lorrorel.merchant.viewmodel.TripReviewViewModel;

/**
 * Holds the views of the trip history details screen: the route map, the trip figures, the driver,
 * the rating and the invoice lines.
 */
public abstract class OrderMapBinding extends ViewDataBinding {
    @NonNull
    public final Button btnComplaint;
    @NonNull
    public final CoordinatorLayout clMain;
    @NonNull
    public final View dv1;
    @NonNull
    public final View dv2;
    @NonNull
    public final AppCompatImageView ivDriverPhoto;
    @NonNull
    public final AppCompatImageView ivFavIcon;
    @NonNull
    public final AppCompatImageView ivRate;
    @NonNull
    public final RatingLayout ratingLayout;
    @NonNull
    public final CustomEventMapView mapView;
    @NonNull
    public final RecyclerView rvInvoices;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvComplaint;
    @NonNull
    public final TextView tvDistanceLabel;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvDriverName;
    @NonNull
    public final TextView tvDriverRating;
    @NonNull
    public final TextView tvFavStatus;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvTrip;
    @NonNull
    public final TextView tvTripId;
    @NonNull
    public final TextView tvDate;

    /**
     * Protected so the subclass's setViewModel can write it. getViewModel reads it back, so it is
     * null until a model is set.
     */
    @Bindable
    protected TripReviewViewModel mViewModel;

    protected OrderMapBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnComplaint
            , CoordinatorLayout clMain
            , View dv1
            , View dv2
            , AppCompatImageView ivDriverPhoto
            , AppCompatImageView ivFavIcon
            , AppCompatImageView ivRate
            , RatingLayout ratingLayout
            , CustomEventMapView mapView
            , RecyclerView rvInvoices
            , View toolbar
            , TextView tvComplaint
            , TextView tvDistanceLabel
            , TextView tvDistance
            , TextView tvDriverName
            , TextView tvDriverRating
            , TextView tvFavStatus
            , TextView tvTime
            , TextView tvDuration
            , TextView tvTrip
            , TextView tvTripId
            , TextView tvDate
    ) {
        // _localFieldCount tells ViewDataBinding how many observable local fields the subclass
        // watches for changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplaint = btnComplaint;
        this.clMain = clMain;
        this.dv1 = dv1;
        this.dv2 = dv2;
        this.ivDriverPhoto = ivDriverPhoto;
        this.ivFavIcon = ivFavIcon;
        this.ivRate = ivRate;
        this.ratingLayout = ratingLayout;
        this.mapView = mapView;
        this.rvInvoices = rvInvoices;
        this.toolbar = toolbar;
        this.tvComplaint = tvComplaint;
        this.tvDistanceLabel = tvDistanceLabel;
        this.tvDistance = tvDistance;
        this.tvDriverName = tvDriverName;
        this.tvDriverRating = tvDriverRating;
        this.tvFavStatus = tvFavStatus;
        this.tvTime = tvTime;
        this.tvDuration = tvDuration;
        this.tvTrip = tvTrip;
        this.tvTripId = tvTripId;
        this.tvDate = tvDate;
    }

    /**
     * Abstract, so the concrete binding decides how the model is stored and which views it
     * refreshes.
     */
    public abstract void setViewModel(@Nullable TripReviewViewModel viewModel);

    @Nullable
    public TripReviewViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates activity_trip_history_detail. If attachToRoot is false, root only provides layout
     * parameters and the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static OrderMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_trip_history_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the returned tree is detached until the caller
     * places it.
     */
    @NonNull
    public static OrderMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view that is already inflated. The cast relies on that view coming from
     * activity_trip_history_detail, whose layout id is passed to the library.
     */
    public static OrderMapBinding bind(@NonNull View view) {
        return (OrderMapBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_trip_history_detail);
    }
}
