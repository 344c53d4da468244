/*
 * Base binding that exposes a layout's container and its label text view as final fields, passing
 * the local field count straight to ViewDataBinding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LabeledTextBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final TextView labelText;

    protected LabeledTextBinding(Object dataBindingComponent,
                                 View root,
                                 int localFieldCount,
                                 LinearLayout container,
                                 TextView labelText) {
        super(dataBindingComponent, root, localFieldCount);
        this.container = container;
        this.labelText = labelText;
    }
}
