/*
 * Base binding for a transaction history screen with a date-range header. It exposes as final
 * fields the coordinator root, search button, list, the from and to date rows with their text
 * views, the toolbar and one more text view. Unlike the other base bindings here, it declares no
 * view-model field or getter, only an abstract setViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.TransactionHistoryViewModel;

public abstract class HistoryBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout clMain;
    @NonNull
    public final ImageButton ivSearchHistory;
    @NonNull
    public final RecyclerView rcvHistory;
    @NonNull
    public final RelativeLayout rlFromDate;
    @NonNull
    public final RelativeLayout rlToDate;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvFromDate;
    @NonNull
    public final TextView tvNoItemHistory;
    @NonNull
    public final TextView tvToDate;

    /**
     * Views must arrive in this order: the root CoordinatorLayout first, then the rest
     * alphabetically by parameter name. The root is stored as clMain.
     */
    protected HistoryBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull CoordinatorLayout rootLayout, @NonNull TextView dateFrom, @NonNull TextView dateTo, @NonNull AppCompatImageView ivFromDate, @NonNull ImageButton ivSearchHistory, @NonNull AppCompatImageView ivToDate, @NonNull RecyclerView rcvHistory, @NonNull RelativeLayout rlFromDate, @NonNull RelativeLayout rlToDate, @NonNull View toolbar, @NonNull TextView tvFromDate, @NonNull TextView tvNoItemHistory, @NonNull TextView tvToDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clMain = rootLayout;
        this.ivSearchHistory = ivSearchHistory;
        this.rcvHistory = rcvHistory;
        this.rlFromDate = rlFromDate;
        this.rlToDate = rlToDate;
        this.toolbar = toolbar;
        this.tvFromDate = tvFromDate;
        this.tvNoItemHistory = tvNoItemHistory;
        this.tvToDate = tvToDate;
    }

    /**
     * Takes a TransactionHistoryViewModel that may be null; this class has no field for it, so
     * storage is left to the implementation.
     */
    public abstract void setViewModel(@Nullable TransactionHistoryViewModel ViewModel);
}
