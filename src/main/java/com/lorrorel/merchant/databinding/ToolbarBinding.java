package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract toolbar-style binding with no view model setter. The first constructor fills one button,
 * six linear layouts and eleven text views; the second a back icon, a toolbar, a title and a
 * subtitle. The fields the chosen constructor does not fill stay null.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout linearLayoutOne;
    @NonNull
    public final LinearLayout linearLayoutTwo;
    @NonNull
    public final LinearLayout linearLayoutThree;
    @NonNull
    public final LinearLayout linearLayoutFour;
    @NonNull
    public final LinearLayout linearLayoutFive;
    @NonNull
    public final LinearLayout linearLayoutSix;
    @NonNull
    public final TextView textViewOne;
    @NonNull
    public final TextView textViewTwo;
    @NonNull
    public final TextView textViewThree;
    @NonNull
    public final TextView textViewFour;
    @NonNull
    public final TextView textViewFive;
    @NonNull
    public final TextView textViewSix;
    @NonNull
    public final TextView textViewSeven;
    @NonNull
    public final TextView textViewEight;
    @NonNull
    public final TextView textViewNine;
    @NonNull
    public final TextView textViewTen;
    @NonNull
    public final TextView textViewEleven;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;

    /**
     * There are eighteen positional view parameters, six LinearLayouts and eleven TextViews, and
     * same-typed neighbours can be swapped without a compile error. Each argument must line up
     * with the matching field name.
     */
    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, Button button, LinearLayout linearLayoutOne, LinearLayout linearLayoutTwo, LinearLayout linearLayoutThree, LinearLayout linearLayoutFour, LinearLayout linearLayoutFive, LinearLayout linearLayoutSix, TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour, TextView textViewFive, TextView textViewSix, TextView textViewSeven, TextView textViewEight, TextView textViewNine, TextView textViewTen, TextView textViewEleven) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.linearLayoutOne = linearLayoutOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.linearLayoutThree = linearLayoutThree;
        this.linearLayoutFour = linearLayoutFour;
        this.linearLayoutFive = linearLayoutFive;
        this.linearLayoutSix = linearLayoutSix;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        this.textViewSix = textViewSix;
        this.textViewSeven = textViewSeven;
        this.textViewEight = textViewEight;
        this.textViewNine = textViewNine;
        this.textViewTen = textViewTen;
        this.textViewEleven = textViewEleven;
        this.ivBack = null;
        this.toolbar = null;
        this.tvTitle = null;
        this.tvSubtitle = null;
    }

    /**
     * imageViewBack becomes ivBack and textView becomes tvTitle. Subclasses must pass the title
     * before the subtitle, since both are TextViews.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView imageViewBack
            , androidx.appcompat.widget.Toolbar toolbar
            , TextView textView
            , TextView tvSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = imageViewBack;
        this.toolbar = toolbar;
        this.tvTitle = textView;
        this.tvSubtitle = tvSubtitle;
        this.button = null;
        this.linearLayoutOne = null;
        this.linearLayoutTwo = null;
        this.linearLayoutThree = null;
        this.linearLayoutFour = null;
        this.linearLayoutFive = null;
        this.linearLayoutSix = null;
        this.textViewOne = null;
        this.textViewTwo = null;
        this.textViewThree = null;
        this.textViewFour = null;
        this.textViewFive = null;
        this.textViewSix = null;
        this.textViewSeven = null;
        this.textViewEight = null;
        this.textViewNine = null;
        this.textViewTen = null;
        this.textViewEleven = null;
    }
}
