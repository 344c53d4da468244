/*
 * Exposes only the image view of a layout. The button, progress bar, preview frame and label
 * passed to the constructor are accepted but not stored, so they can't be reached through this
 * binding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressImageBinding extends ViewDataBinding {


    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;


    protected ProgressImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button button
            , android.widget.ProgressBar pgAvailability
            , android.widget.FrameLayout previewLayout
            , androidx.appcompat.widget.AppCompatImageView image
            , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
