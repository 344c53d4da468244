/*
 * Base binding for a screen with a submit button above a list, holding four views and an
 * OrderStatusViewModel. The @Bindable mViewModel is written by a subclass's setViewModel and read
 * back through getViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.OrderStatusViewModel;

public abstract class CoordinatorListBinding extends ViewDataBinding {
    public final Button btnSubmitInvoice;

    public final CoordinatorLayout clMain;

    public final RecyclerView recyclerView;

    public final View toolbar;

    @Bindable
    protected OrderStatusViewModel mViewModel;

    protected CoordinatorListBinding(Object dataBindingComponent,
                                     View root,
                                     int localFieldCount,
                                     Button button,
                                     CoordinatorLayout coordinatorLayout,
                                     RecyclerView recyclerView,
                                     View separator) {
        super(dataBindingComponent, root, localFieldCount);
        this.btnSubmitInvoice = button;
        this.clMain = coordinatorLayout;
        this.recyclerView = recyclerView;
        // toolbar receives the view passed as separator.
        this.toolbar = separator;
    }

    public abstract void setViewModel(OrderStatusViewModel viewModel);

    /**
     * Returns whatever mViewModel holds, which is null if nothing has been stored.
     */
    public OrderStatusViewModel getViewModel() {
        return mViewModel;
    }
}
