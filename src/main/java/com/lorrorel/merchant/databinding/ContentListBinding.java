/*
 * Base class for a list screen's generated binding. Its constructor receives ten views and keeps
 * five of them as public final fields. Setting the payment view model is left to an abstract
 * setViewModel that a concrete subclass implements.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.PaymentServiceViewModel;

public abstract class ContentListBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;

    public final RecyclerView recyclerView;

    public final View toolbar;

    public final TextView titleText;

    public final TextView tvOtherPayment;

    protected ContentListBinding(Object dataBindingComponent,
                                 View root,
                                 int localFieldCount,
                                 CoordinatorLayout coordinatorLayout,
                                 View clTopHandle,
                                 Guideline guideline1,
                                 Guideline guideline2,
                                 AppCompatImageView imageView,
                                 LinearLayout container,
                                 RecyclerView recyclerView,
                                 View divider,
                                 TextView titleText,
                                 TextView messageText) {
        // localFieldCount is passed through unchanged; ViewDataBinding sizes its table of observed
        // fields from it.
        super(dataBindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        // toolbar holds the view passed as divider, and tvOtherPayment holds messageText; the
        // field names differ from the parameters, and callers get exactly these views.
        this.toolbar = divider;
        this.titleText = titleText;
        this.tvOtherPayment = messageText;
    }

    /**
     * No field here keeps the view model, so storing it and triggering a rebind are up to the
     * subclass.
     */
    public abstract void setViewModel(PaymentServiceViewModel viewModel);
}
