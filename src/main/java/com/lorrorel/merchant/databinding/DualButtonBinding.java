/*
 * Declares the seven view fields of the dialog_pop_up layout and the factory methods that create a
 * binding for it. Concrete subclasses supply the views through the protected constructor. Callers
 * get an instance from inflate, which inflates the layout with the default binding component, or
 * from bind, which attaches to a view already inflated from that layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Holds the views of the pop-up dialog: a close icon, an image, title, message and error texts and
 * two buttons.
 */
public abstract class DualButtonBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView ivImage;
    @NonNull
    public final Button enableButton;
    @NonNull
    public final Button disableButton;
    @NonNull
    public final TextView errorLabel;
    @NonNull
    public final TextView messageLabel;
    @NonNull
    public final TextView titleLabel;

    /**
     * Stores each view as given, so a subclass must pass them in this parameter order.
     */
    protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView leftIcon
            , AppCompatImageView ivImage
            , Button enableButton
            , Button disableButton
            , TextView errorLabel
            , TextView messageLabel
            , TextView titleLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.ivImage = ivImage;
        this.enableButton = enableButton;
        this.disableButton = disableButton;
        this.errorLabel = errorLabel;
        this.messageLabel = messageLabel;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result type is inferred from the return type, so the binding created for
        // dialog_pop_up must be a DualButtonBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pop_up, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no layout params are generated for the
        // root until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    public static DualButtonBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the binding returned for the view is of another
        // type.
        return (DualButtonBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_pop_up);
    }
}
