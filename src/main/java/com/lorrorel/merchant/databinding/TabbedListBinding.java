/*
 * Holds the button, root coordinator, list, tab layout and toolbar view of a tabbed list screen as
 * final fields, set once by a subclass constructor. It also declares setViewModel for attaching a
 * PageViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TabbedListBinding extends ViewDataBinding {


    @NonNull
    public final android.widget.Button btnChangeProduct;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final View toolbar;


    /**
     * Every parameter is stored, though several under other names: button, rvList and vw go into
     * btnChangeProduct, recyclerView and toolbar.
     */
    protected TabbedListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button button
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator
            , androidx.recyclerview.widget.RecyclerView rvList
            , com.google.android.material.tabs.TabLayout tabLayout
            , View vw
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChangeProduct = button;
        this.rootCoordinator = rootCoordinator;
        this.recyclerView = rvList;
        this.tabLayout = tabLayout;
        this.toolbar = vw;
    }
    /**
     * Implementations must accept null, since the annotation allows it.
     */
    public abstract void setViewModel(@Nullable com.lorrorel.merchant.viewmodel.PageViewModel VM);
}
