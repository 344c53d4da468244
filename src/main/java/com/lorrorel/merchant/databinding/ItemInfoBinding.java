/*
 * Binding base that keeps only the LinearLayout container from its constructor arguments; the two
 * texts and two images are accepted and dropped.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {
    public final LinearLayout mContainer;

    protected ItemInfoBinding(Object obj, View view, int i, TextView textView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, TextView textView2) {
        super(obj, view, i);
        this.mContainer = linearLayout;
    }
}
