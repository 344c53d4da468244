/*
 * Holds an image, two buttons and a text view of a scrolling layout, set once by a subclass
 * constructor; the scrollView and textOne arguments are accepted but not stored.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollButtonsBinding extends ViewDataBinding {


    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final TextView textView;


    /**
     * textOne and textView are both TextViews, so only their position tells them apart: the sixth
     * view becomes textView.
     */
    protected ScrollButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView image
            , androidx.core.widget.NestedScrollView scrollView
            , android.widget.Button primaryButton
            , android.widget.Button secondaryButton
            , android.widget.TextView textOne
            , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.textView = textView;
    }
}
