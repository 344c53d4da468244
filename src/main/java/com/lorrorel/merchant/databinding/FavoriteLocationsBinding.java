/*
 * Base binding for a saved-locations screen that keeps the coordinator root, add icon, list,
 * toolbar and a text view as final fields. It also holds a SavedAddressViewModel in a @Bindable
 * field; subclasses fill that field through setViewModel and callers read it through getViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.SavedAddressViewModel;

public abstract class FavoriteLocationsBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout cdMain;
    @NonNull
    public final AppCompatImageView ivAddFav;
    @NonNull
    public final RecyclerView rcvFavLocations;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvAddNewFavAddress;

    /**
     * Null until a subclass assigns it.
     */
    @Bindable
    protected SavedAddressViewModel mViewModel;

    protected FavoriteLocationsBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull CoordinatorLayout rootLayout, @NonNull AppCompatImageView ivAddFav, @NonNull RecyclerView rcvFavLocations, @NonNull View toolbar, @NonNull TextView tvAddNewFavAddress, @NonNull TextView tvFavAdd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cdMain = rootLayout;
        this.ivAddFav = ivAddFav;
        this.rcvFavLocations = rcvFavLocations;
        this.toolbar = toolbar;
        this.tvAddNewFavAddress = tvAddNewFavAddress;
    }

    public abstract void setViewModel(@Nullable SavedAddressViewModel ViewModel);

    /**
     * Returns null when no view model has been stored, so callers must check before using it.
     */
    public SavedAddressViewModel getViewModel() {
        return mViewModel;
    }
}
