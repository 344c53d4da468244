/*
 * Binding base for a detail row with an image, a container and four texts; all six views from the
 * constructor are kept as public final fields in the order passed.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {
    public final AppCompatImageView ivDriverPhotoDialog;
    public final LinearLayout mContainer;
    public final TextView mTitleText;
    public final TextView mSubtitleText;
    public final TextView mAmountText;
    public final TextView mDateText;

    /**
     * The four texts map in order to title, subtitle, amount and date, so subclasses must pass
     * them in that sequence.
     */
    protected ItemDetailBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.ivDriverPhotoDialog = appCompatImageView;
        this.mContainer = linearLayout;
        this.mTitleText = textView;
        this.mSubtitleText = textView2;
        this.mAmountText = textView3;
        this.mDateText = textView4;
    }
}
