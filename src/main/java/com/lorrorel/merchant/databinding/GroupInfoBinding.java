/*
 * Gives typed access to a constraint Group, an image and three text views inside a
 * ConstraintLayout, all filled once by a concrete subclass through the protected constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class GroupInfoBinding extends ViewDataBinding {

    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatImageView ivFirst;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;

    /**
     * Of the thirteen views passed in, six are stored: the group, the layout, the second image and
     * the third to fifth text views. The first image, the first two text views and the four plain
     * views are kept by no field.
     */
    protected GroupInfoBinding(Object bindingComponent, View root, int localFieldCount, Group group, AppCompatImageView imageViewOne, AppCompatImageView imageViewTwo, ConstraintLayout constraintLayout, TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour, TextView textViewFive, View plainViewOne, View plainViewTwo, View plainViewThree, View plainViewFour) {
        super(bindingComponent, root, localFieldCount);
        this.group = group;
        this.ivFirst = imageViewTwo;
        this.constraintLayout = constraintLayout;
        this.tvFirst = textViewThree;
        this.tvSecond = textViewFour;
        this.tvThird = textViewFive;
    }
}
