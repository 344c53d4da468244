/*
 * Base binding for an info dialog layout that exposes its action button, image and two text views.
 * Its static inflate methods build the view tree from R.layout.dialog_info.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public abstract class DialogInfoBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMessage;

    /**
     * Views arrive in this order: button, two guidelines, image, message, then title. Subclasses
     * must keep it, since the message comes before the title here.
     */
    protected DialogInfoBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull Button btnAction, @NonNull Guideline guideline2, @NonNull Guideline guideline11, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvMessage, @NonNull TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = btnAction;
        this.ivPicture = ivIcon;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form, passing the default component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root to a window or container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_info, null, false, _bindingComponent);
    }
}
