/*
 * Binding base holding a button, a card, a root constraint layout, two recycler lists and three
 * texts, picked out of a larger set of views passed to its constructor. Only those eight
 * references are kept, as public final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CarListBinding extends ViewDataBinding {
    public final Button mButton;
    public final CardView mFirstCard;
    public final ConstraintLayout mRootLayout;
    public final RecyclerView mFirstList;
    public final RecyclerView mSecondList;
    public final TextView mTitleText;
    public final TextView mSubtitleText;
    public final TextView mFooterText;

    /**
     * Of the two cards only the first is stored, and none of the guidelines, images or the
     * trailing view is kept. From the seven texts only the first, second and sixth become title,
     * subtitle and footer, so argument order alone decides which widget each field holds.
     */
    protected CarListBinding(Object obj, View view, int i, Button button, CardView cardView, CardView cardView2, ConstraintLayout constraintLayout, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, View view2) {
        super(obj, view, i);
        this.mButton = button;
        this.mFirstCard = cardView;
        this.mRootLayout = constraintLayout;
        this.mFirstList = recyclerView;
        this.mSecondList = recyclerView2;
        this.mTitleText = textView;
        this.mSubtitleText = textView2;
        this.mFooterText = textView6;
    }
}
