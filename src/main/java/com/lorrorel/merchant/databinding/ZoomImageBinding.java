/*
 * Declares typed fields for the zoomable image and toolbar of the activity_notification_image
 * layout. inflate builds the views from that layout, and bind wraps views already inflated from
 * it. The concrete binding that the default component returns fills both fields through the
 * protected constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.zoomimage.ZoomImageView;

/**
 * Holds the views of the notification image screen: a zoomable image.
 */
public abstract class ZoomImageBinding extends ViewDataBinding {
    @NonNull
    public final ZoomImageView zoomImage;
    /**
     * Typed only as View, so code calling Toolbar methods on it has to cast.
     */
    @NonNull
    public final View toolbar;

    protected ZoomImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ZoomImageView zoomImage
            , View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.zoomImage = zoomImage;
        this.toolbar = toolbar;
    }

    /**
     * The parent supplies layout params to the inflated root. When attachToRoot is true, the views
     * are also added to it.
     */
    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_notification_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ZoomImageBinding bind(@NonNull View view) {
        return (ZoomImageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_notification_image);
    }
}
