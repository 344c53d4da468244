/*
 * Holds typed references to one card layout's container and its two text views, set once by a
 * subclass constructor. The cardImage, ivStroke and llItem arguments are accepted but not kept.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {


    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView tvCardName;
    @NonNull
    public final android.widget.TextView tvLast4Digits;


    /**
     * Arguments are matched by position, so a subclass must pass the six views in exactly this
     * order or a view lands in the wrong field.
     */
    protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cardView
            , androidx.appcompat.widget.AppCompatImageView cardImage
            , androidx.appcompat.widget.AppCompatImageView ivStroke
            , android.widget.LinearLayout llItem
            , android.widget.TextView tvCardName
            , android.widget.TextView tvLast4Digits
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.tvCardName = tvCardName;
        this.tvLast4Digits = tvLast4Digits;
    }
}
