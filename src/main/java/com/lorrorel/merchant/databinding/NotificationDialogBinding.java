/*
 * Inflates the notification dialog layout and exposes its views. inflate delegates to
 * inflateWithComponent, which asks ViewDataBinding to build the binding for
 * R.layout.dialog_notification_window.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Abstract binding for the notification dialog layout, with two buttons and three text views
 * exposed.
 */
public abstract class NotificationDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button btnNegative;
    @NonNull
    public final Button btnPositive;
    @NonNull
    public final TextView tvBody;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView textViewThree;

    /**
     * Arguments are stored in order: the first button becomes btnNegative and the second
     * btnPositive, and the first text view becomes the body and the second the title.
     */
    protected NotificationDialogBinding(Object bindingComponent, View root, int localFieldCount, Button buttonOne, Button buttonTwo, TextView textViewOne, TextView textViewTwo, TextView textViewThree) {
        super(bindingComponent, root, localFieldCount);
        this.btnNegative = buttonOne;
        this.btnPositive = buttonTwo;
        this.tvBody = textViewOne;
        this.tvTitle = textViewTwo;
        this.textViewThree = textViewThree;
    }

    @NonNull
    public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever default binding component DataBindingUtil holds, which may be null.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NotificationDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root view itself. The cast fails if the binding built for this layout is not a
        // NotificationDialogBinding.
        return (NotificationDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_notification_window, null, false, bindingComponent);
    }
}
