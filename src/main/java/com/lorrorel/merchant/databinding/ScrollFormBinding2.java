/*
 * Serves as the base binding for the courier info layout. It declares eleven views for callers and
 * relies on a subclass to pull them out of the view tree. inflate builds the hierarchy from
 * activity_courier_info with the default binding component, and the one-argument form leaves the
 * root detached. bind wraps a view that was already inflated from that same layout. Each view
 * field is final and assigned once in the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the courier info form: the race title and note inputs in a scroll view, and
 * the confirm button.
 */
public abstract class ScrollFormBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText editTextFirst;
    @NonNull
    public final AppCompatEditText editTextSecond;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final AppCompatImageView ivCourierInfo;
    @NonNull
    public final AppCompatImageView ivNotepin;
    @NonNull
    public final NestedScrollView nestedScroll;
    /**
     * Because this is typed as a plain View, callers must cast it to reach any toolbar-specific
     * method.
     */
    @NonNull
    public final View toolbar;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView tvCourierInfoMsg;
    @NonNull
    public final TextView tvRaceTitle;

    /**
     * Views arrive in a fixed order from the subclass. Two same-typed arguments, such as the two
     * edit texts or the two text views, would still compile if swapped, but each would end up
     * bound to the other's field.
     */
    protected ScrollFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatEditText editTextFirst
            , AppCompatEditText editTextSecond
            , Guideline guidelineEnd
            , Guideline guidelineStart
            , AppCompatImageView ivCourierInfo
            , AppCompatImageView ivNotepin
            , NestedScrollView nestedScroll
            , View toolbar
            , Button button
            , TextView tvCourierInfoMsg
            , TextView tvRaceTitle
    ) {
        // The base uses _localFieldCount to size how many observable fields it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextFirst = editTextFirst;
        this.editTextSecond = editTextSecond;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivCourierInfo = ivCourierInfo;
        this.ivNotepin = ivNotepin;
        this.nestedScroll = nestedScroll;
        this.toolbar = toolbar;
        this.button = button;
        this.tvCourierInfoMsg = tvCourierInfoMsg;
        this.tvRaceTitle = tvRaceTitle;
    }

    @NonNull
    public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflates activity_courier_info, whatever parent is passed, and returns the
        // binding typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_courier_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false for attachToRoot leaves the root detached, so the caller adds
        // it to a container.
        return inflate(inflater, null, false);
    }

    public static ScrollFormBinding2 bind(@NonNull View view) {
        // The view should be the root of an activity_courier_info tree, since the layout id tells
        // the binder which binding to build.
        return (ScrollFormBinding2) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_courier_info);
    }
}
