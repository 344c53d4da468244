/*
 * Base binding for a row with an image, a title and a description; it declares no view fields, so
 * the constructor only passes the component, root and field count to ViewDataBinding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBinding extends ViewDataBinding {

    protected SimpleItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull AppCompatImageView imageView, @NonNull TextView title, @NonNull AppCompatTextView tvDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
