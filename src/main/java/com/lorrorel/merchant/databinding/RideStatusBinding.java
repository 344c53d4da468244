package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.viewmodel.SearchViewModel;

/**
 * Base binding for a ride status view. Only the views named in the fields can be reached from it.
 */
public abstract class RideStatusBinding extends ViewDataBinding {
    public final AppCompatImageView mIconLeft;
    public final AppCompatImageView mIconCenter;
    public final AppCompatImageView mIconRight;
    public final AppCompatImageView mIconTop;
    public final AppCompatImageView mIconBottom;
    public final Group mGroupPrimary;
    public final Group mGroupSecondary;
    public final AppCompatImageView mActionIcon;
    public final TextView mDriverNameText;
    public final TextView mVehicleInfoText;
    public final TextView mCarPlateText;

    /**
     * The guidelines, the LinearLayout and the first, third and fifth-from-last texts are not
     * stored. The driver name is textView2, the vehicle info textView4 and the plate textView5, so
     * generated subclasses must pass them in this exact order.
     */
    protected RideStatusBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, Guideline guideline, Guideline guideline2, Guideline guideline3, Group group, Group group2, AppCompatImageView appCompatImageView6, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.mIconLeft = appCompatImageView;
        this.mIconCenter = appCompatImageView2;
        this.mIconRight = appCompatImageView3;
        this.mIconTop = appCompatImageView4;
        this.mIconBottom = appCompatImageView5;
        this.mGroupPrimary = group;
        this.mGroupSecondary = group2;
        this.mActionIcon = appCompatImageView6;
        this.mDriverNameText = textView2;
        this.mVehicleInfoText = textView4;
        this.mCarPlateText = textView5;
    }

    /**
     * The subclass keeps the model and rebinds from it.
     */
    public abstract void setViewModel(SearchViewModel searchViewModel);
}
