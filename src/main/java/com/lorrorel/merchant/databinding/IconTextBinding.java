/*
 * Binding base that keeps an icon and two text views as public final fields assigned once in the
 * constructor, the first text as title and the second as subtitle.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    public final AppCompatImageView mIcon;
    public final TextView mTitleText;
    public final TextView mSubtitleText;

    protected IconTextBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.mIcon = appCompatImageView;
        this.mTitleText = textView;
        this.mSubtitleText = textView2;
    }
}
