/*
 * Base binding for a refreshable list screen with a card, two view groups and a
 * SwipeRefreshLayout. The constructor receives 16 views and keeps six of them as public final
 * fields. The guidelines, images and text views are passed in but not stored, and no data
 * variables are declared.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshableListBinding extends ViewDataBinding {
    public final CardView cardNewRace;

    public final Group groupTop;

    public final Group groupBottom;

    public final RecyclerView rcvCourierTrips;

    public final SwipeRefreshLayout refreshLayout;

    public final View toolbar;

    protected RefreshableListBinding(Object dataBindingComponent,
                                     View root,
                                     int localFieldCount,
                                     CardView cardView,
                                     Group groupTop,
                                     Group groupBottom,
                                     Guideline guideline1,
                                     Guideline guideline2,
                                     Guideline guideline3,
                                     AppCompatImageView ivIcon,
                                     AppCompatImageView ivClear,
                                     AppCompatImageView ivEmptyView,
                                     RecyclerView recyclerView,
                                     SwipeRefreshLayout refreshLayout,
                                     View emptyView,
                                     TextView merchantCount,
                                     TextView tvEmpty,
                                     TextView tvAddBtnTitle,
                                     TextView tvMerchant) {
        // localFieldCount is handed to ViewDataBinding unchanged, and it sizes the base class's
        // table of observed fields.
        super(dataBindingComponent, root, localFieldCount);
        // cardNewRace is the card passed as cardView, rcvCourierTrips the list passed as
        // recyclerView, and toolbar the view passed as emptyView; callers reach exactly these
        // views through those names.
        this.cardNewRace = cardView;
        this.groupTop = groupTop;
        this.groupBottom = groupBottom;
        this.rcvCourierTrips = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = emptyView;
    }
}
