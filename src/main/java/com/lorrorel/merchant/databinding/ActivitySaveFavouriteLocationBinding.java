/*
 * Gives typed access to the views of the save-favourite-location screen. A concrete binding finds
 * each view in the inflated layout and passes it to the constructor, which stores it in a final
 * field.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

/**
 * Views of the save-favourite-location screen.
 */
public abstract class ActivitySaveFavouriteLocationBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout cdMain;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final Button btnConfirmFavAddress;

    @NonNull
    public final ImageView ivClearFav;

    @NonNull
    public final TextView tvFavAdd;

    @NonNull
    public final TextView tvAddNewFavAddress;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The host screen must forward its lifecycle calls to this map view, because MapView does not
     * follow the activity on its own.
     */
    @NonNull
    public final MapView mapView;

    protected ActivitySaveFavouriteLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout cdMain
            , EditText etAddress
            , Button btnConfirmFavAddress
            , ImageView ivClearFav
            , TextView tvFavAdd
            , TextView tvAddNewFavAddress
            , Toolbar toolbar
            , MapView mapView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cdMain = cdMain;
        this.etAddress = etAddress;
        this.btnConfirmFavAddress = btnConfirmFavAddress;
        this.ivClearFav = ivClearFav;
        this.tvFavAdd = tvFavAdd;
        this.tvAddNewFavAddress = tvAddNewFavAddress;
        this.toolbar = toolbar;
        this.mapView = mapView;
    }
}
