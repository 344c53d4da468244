/*
 * Binds a drawer layout made of a coordinator root, a DrawerLayout, two RecyclerViews, three
 * image-and-label pairs, a toolbar view and an included ActionItemBinding, together with the
 * HomeViewModel it displays. A concrete subclass passes the inflated views to the constructor and
 * implements setViewModel, and getViewModel reads mViewModel back.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.HomeViewModel;

public abstract class MainDrawerBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout clMain;
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final AppCompatImageView ivHistory;
    @NonNull
    public final AppCompatImageView ivTopup;
    @NonNull
    public final AppCompatImageView ivWithdrawal;
    /**
     * This is a nested binding for an included layout rather than a plain view, so callers reach
     * the views inside that include through its own fields.
     */
    @NonNull
    public final ActionItemBinding layoutAppVersion;
    @NonNull
    public final RecyclerView recyclerMain;
    @NonNull
    public final RecyclerView recyclerSecond;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView textLabel;
    @NonNull
    public final TextView tvHistory;
    @NonNull
    public final TextView tvTopup;
    @NonNull
    public final TextView tvWithdrawal;

    @Bindable
    protected HomeViewModel mViewModel;

    /**
     * Of the seventeen views and bindings passed in, the ConstraintLayout, both guidelines and
     * textViewOne are not stored. The other thirteen map onto the fields in declaration order, so
     * a subclass must pass them in exactly that order.
     */
    protected MainDrawerBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, DrawerLayout drawerLayout, Guideline guidelineOne, Guideline guidelineTwo, AppCompatImageView imageViewOne, AppCompatImageView imageViewTwo, AppCompatImageView imageViewThree, ActionItemBinding includedActionItem, RecyclerView recyclerViewOne, RecyclerView recyclerViewTwo, View plainView, TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour, TextView textViewFive) {
        super(bindingComponent, root, localFieldCount);
        this.clMain = coordinatorLayout;
        this.drawer = drawerLayout;
        this.ivHistory = imageViewOne;
        this.ivTopup = imageViewTwo;
        this.ivWithdrawal = imageViewThree;
        this.layoutAppVersion = includedActionItem;
        this.recyclerMain = recyclerViewOne;
        this.recyclerSecond = recyclerViewTwo;
        this.toolbar = plainView;
        this.textLabel = textViewTwo;
        this.tvHistory = textViewThree;
        this.tvTopup = textViewFour;
        this.tvWithdrawal = textViewFive;
    }

    /**
     * Left to a subclass; this class only reads the model back through getViewModel.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    public HomeViewModel getViewModel() {
        return mViewModel;
    }
}
