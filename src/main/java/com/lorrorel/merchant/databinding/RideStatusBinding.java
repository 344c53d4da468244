/*
 * Binding base for a ride-status layout holding five action images, two constraint groups, a user
 * image and three texts as public final fields, plus a SearchViewModel setter for subclasses to
 * implement. The constructor takes a wider set of views and keeps only those eleven references.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.viewmodel.SearchViewModel;

public abstract class RideStatusBinding extends ViewDataBinding {
    public final AppCompatImageView mIconLeft;
    public final AppCompatImageView mIconCenter;
    public final AppCompatImageView mIconRight;
    public final AppCompatImageView btnSpeaker;
    public final AppCompatImageView btnMic;
    public final Group mGroupPrimary;
    public final Group mGroupSecondary;
    public final AppCompatImageView ivUserImage;
    public final TextView mStatusText;
    public final TextView mTitleText;
    public final TextView mSubtitleText;

    /**
     * The guidelines, the LinearLayout and the first, third and fifth-from-last texts are not
     * stored. The status is textView2, the title textView4 and the subtitle textView5, so
     * generated subclasses must pass them in this exact order.
     */
    protected RideStatusBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, Guideline guideline, Guideline guideline2, Guideline guideline3, Group group, Group group2, AppCompatImageView appCompatImageView6, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i);
        // The first five images map in order to the left, center and right icons and the speaker
        // and mic buttons.
        this.mIconLeft = appCompatImageView;
        this.mIconCenter = appCompatImageView2;
        this.mIconRight = appCompatImageView3;
        this.btnSpeaker = appCompatImageView4;
        this.btnMic = appCompatImageView5;
        // The first group becomes the primary and the second the secondary, so swapping the
        // arguments swaps which views each group controls.
        this.mGroupPrimary = group;
        this.mGroupSecondary = group2;
        // The sixth image, passed after the guidelines and groups, becomes ivUserImage.
        this.ivUserImage = appCompatImageView6;
        this.mStatusText = textView2;
        this.mTitleText = textView4;
        this.mSubtitleText = textView5;
    }

    public abstract void setViewModel(SearchViewModel searchViewModel);
}
