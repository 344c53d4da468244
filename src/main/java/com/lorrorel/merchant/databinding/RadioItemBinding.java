package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for a selectable row: an icon, a radio button and two labels inside a
 * ConstraintLayout.
 */
public abstract class RadioItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView textViewOne;
    @NonNull
    public final TextView textViewTwo;

    /**
     * Two TextViews of the same type follow each other, so only their order tells textViewOne from
     * textViewTwo.
     */
    protected RadioItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout, AppCompatImageView imageView, RadioButton radioButton, TextView textViewOne, TextView textViewTwo) {
        super(bindingComponent, root, localFieldCount);
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.radioButton = radioButton;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
    }
}
