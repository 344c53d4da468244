/*
 * Declares typed fields for the views of the courier service info dialog layout, plus the static
 * entry points that inflate or bind that layout. Both inflate overloads go through inflateInternal
 * with the default binding component, and bind attaches to a view already inflated from the same
 * layout. The class is abstract, so the views reach the constructor only through a subclass.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the courier service info dialog: an image with a label, a title, a message and
 * a button.
 */
public abstract class GuidelineActionBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final AppCompatImageView ivCourier;
    @NonNull
    public final AppCompatImageView endIcon;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    protected GuidelineActionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline guidelineEnd
            , Guideline guidelineStart
            , AppCompatImageView ivCourier
            , AppCompatImageView endIcon
            , Button button
            , TextView messageText
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivCourier = ivCourier;
        this.endIcon = endIcon;
        this.button = button;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static GuidelineActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_courier_service_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GuidelineActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent with attachToRoot false returns a detached view whose root layout
        // params are not resolved against a parent; the caller must add it to a window or
        // container.
        return inflate(inflater, null, false);
    }

    public static GuidelineActionBinding bind(@NonNull View view) {
        // The view must be the root of dialog_courier_service_info; the cast throws
        // ClassCastException if the binding found for it is of another type.
        return (GuidelineActionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_courier_service_info);
    }
}
