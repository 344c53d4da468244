/*
 * Binding base keeping an icon, a container and title and subtitle texts as public final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding2 extends ViewDataBinding {
    public final ImageView mIcon;
    public final LinearLayout mContainer;
    public final TextView mTitleText;
    public final TextView mSubtitleText;

    /**
     * Of the two LinearLayouts only the second is stored as mContainer; the first is accepted and
     * dropped.
     */
    protected ItemRowBinding2(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.mIcon = imageView;
        this.mContainer = linearLayout2;
        this.mTitleText = textView;
        this.mSubtitleText = textView2;
    }
}
