package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.HomeViewModel;

/**
 * Abstract drawer binding. A subclass passes in the views and implements setViewModel.
 */
public abstract class MainDrawerBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final AppCompatImageView imageViewOne;
    @NonNull
    public final AppCompatImageView imageViewTwo;
    @NonNull
    public final AppCompatImageView imageViewThree;
    @NonNull
    public final ActionItemBinding includedActionItem;
    @NonNull
    public final RecyclerView recyclerViewOne;
    @NonNull
    public final RecyclerView recyclerViewTwo;
    @NonNull
    public final View plainView;
    @NonNull
    public final TextView textViewTwo;
    @NonNull
    public final TextView textViewThree;
    @NonNull
    public final TextView textViewFour;
    @NonNull
    public final TextView textViewFive;

    /**
     * Several parameters share a type (three image views, two recyclers, five text views). A
     * caller that shifts one argument compiles fine and wires the wrong view.
     */
    protected MainDrawerBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, DrawerLayout drawerLayout, Guideline guidelineOne, Guideline guidelineTwo, AppCompatImageView imageViewOne, AppCompatImageView imageViewTwo, AppCompatImageView imageViewThree, ActionItemBinding includedActionItem, RecyclerView recyclerViewOne, RecyclerView recyclerViewTwo, View plainView, TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour, TextView textViewFive) {
        // localFieldCount sizes the base class's table of observed fields and must match what the
        // subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        // The nested binding for the included action item layout, exposed so callers reach its
        // views.
        this.includedActionItem = includedActionItem;
        this.recyclerViewOne = recyclerViewOne;
        this.recyclerViewTwo = recyclerViewTwo;
        this.plainView = plainView;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
    }

    /**
     * Accepts null, so implementations must bind with no view model present.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
