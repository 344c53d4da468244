/*
 * Holds final references to the courier trip history layout's views: the date texts and their
 * icons, the close button, the list, the header and footer, the toolbar and three texts. Static
 * inflate and bind methods build it from that layout id through the default binding component.
 * There are no bindable variables, so the binding only exposes views, and anything shown must be
 * set on those views directly.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the courier trip history screen: the from and to date pickers, the search
 * button and the trip list.
 */
public abstract class RecyclerLayoutBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor, like every view field here, and never reassigned.
     */
    @NonNull
    public final TextView dateFrom;
    @NonNull
    public final TextView dateTo;
    @NonNull
    public final AppCompatImageView ivFromDate;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final AppCompatImageView ivToDate;
    /**
     * The trip list; this binding gives it no adapter or layout manager, so those must be supplied
     * by whoever holds the binding.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView timeText;

    protected RecyclerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView dateFrom
            , TextView dateTo
            , AppCompatImageView ivFromDate
            , ImageButton closeButton
            , AppCompatImageView ivToDate
            , RecyclerView recyclerView
            , RelativeLayout headerLayout
            , RelativeLayout footerLayout
            , View toolbar
            , TextView titleText
            , TextView messageText
            , TextView timeText
    ) {
        // The base constructor must run before the fields are assigned; it records the root and
        // the local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.ivFromDate = ivFromDate;
        this.closeButton = closeButton;
        this.ivToDate = ivToDate;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.messageText = messageText;
        this.timeText = timeText;
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root gives layout parameters even when attachToRoot is false; the tree is added to
        // it only when that flag is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_courier_trip_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the caller must attach the returned root to a container.
        return inflate(inflater, null, false);
    }

    public static RecyclerLayoutBinding bind(@NonNull View view) {
        // For a view already inflated from the trip history layout; the library's result for that
        // layout id is cast to this type.
        return (RecyclerLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_courier_trip_history);
    }
}
