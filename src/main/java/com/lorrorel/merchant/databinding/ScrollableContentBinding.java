/*
 * Binding base for a product detail layout with a change-product button, coordinator and content
 * layouts, an image, a button container, a divider, four texts and a toolbar view, plus a
 * ProductViewModel setter. The constructor stores every argument except the NestedScrollView.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.viewmodel.ProductViewModel;

public abstract class ScrollableContentBinding extends ViewDataBinding {
    public final Button btnChangeProduct;
    public final CoordinatorLayout mCoordinatorLayout;
    public final ConstraintLayout mContentLayout;
    public final AppCompatImageView ivPImage;
    public final LinearLayout mButtonContainer;
    public final View mDivider;
    public final TextView mTitleText;
    public final TextView mSubtitleText;
    public final TextView mPriceText;
    public final TextView mDescriptionText;
    public final View toolbar;

    /**
     * The texts map in order to title, subtitle, price and description. Two parameters share the
     * type View: the one before the texts is the divider and the trailing one is the toolbar, so
     * only their position tells them apart.
     */
    protected ScrollableContentBinding(Object obj, View view, int i, Button button, CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout, NestedScrollView nestedScrollView, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4, View toolbar) {
        super(obj, view, i);
        this.btnChangeProduct = button;
        this.mCoordinatorLayout = coordinatorLayout;
        this.mContentLayout = constraintLayout;
        this.ivPImage = appCompatImageView;
        this.mButtonContainer = linearLayout;
        this.mDivider = view2;
        this.mTitleText = textView;
        this.mSubtitleText = textView2;
        this.mPriceText = textView3;
        this.mDescriptionText = textView4;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ProductViewModel productViewModel);
}
