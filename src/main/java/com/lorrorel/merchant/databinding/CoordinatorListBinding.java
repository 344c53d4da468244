package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.OrderStatusViewModel;

/**
 * Base binding for a coordinator-hosted list bound to an OrderStatusViewModel. It keeps four
 * views.
 */
public abstract class CoordinatorListBinding extends ViewDataBinding {
    public final Button button;

    public final CoordinatorLayout coordinatorLayout;

    public final RecyclerView recyclerView;

    public final View separator;

    protected CoordinatorListBinding(Object dataBindingComponent,
                                     View root,
                                     int localFieldCount,
                                     Button button,
                                     CoordinatorLayout coordinatorLayout,
                                     RecyclerView recyclerView,
                                     View separator) {
        super(dataBindingComponent, root, localFieldCount);
        this.button = button;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.separator = separator;
    }

    /**
     * Implemented by the concrete binding. No view model field is declared here.
     */
    public abstract void setViewModel(OrderStatusViewModel viewModel);
}
