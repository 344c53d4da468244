/*
 * Holds a list row with an icon, a radio button and two texts inside a ConstraintLayout. The
 * protected constructor stores each of the five views in a field, one per argument.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RadioItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clItemMerchant;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final RadioButton rbChoose;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvTitle;

    /**
     * Every view is kept: the first text view goes to tvMsg and the second to tvTitle, so a
     * subclass must pass them in that order.
     */
    protected RadioItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout, AppCompatImageView imageView, RadioButton radioButton, TextView textViewOne, TextView textViewTwo) {
        super(bindingComponent, root, localFieldCount);
        this.clItemMerchant = constraintLayout;
        this.ivIcon = imageView;
        this.rbChoose = radioButton;
        this.tvMsg = textViewOne;
        this.tvTitle = textViewTwo;
    }
}
