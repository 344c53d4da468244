package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.PaymentViewModel2;

/**
 * Abstract search screen binding with an included order summary. A subclass binds
 * PaymentViewModel2.
 */
public abstract class SearchBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final EditText editText;
    /**
     * The nested binding for the included order summary layout. Its views are reached through it
     * rather than directly.
     */
    @NonNull
    public final OrderSummaryBinding2 includedOrderSummary;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View plainView;
    @NonNull
    public final TextView textViewOne;
    @NonNull
    public final TextView textViewThree;
    @NonNull
    public final TextView textViewFour;
    @NonNull
    public final TextView textViewSix;

    /**
     * There are eight TextView parameters in a row, so only position tells them apart. Keep the
     * order in step with the subclass call, or labels land on the wrong fields.
     */
    protected SearchBinding(Object bindingComponent, View root, int localFieldCount, Button button, CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, EditText editText, Guideline guidelineOne, Guideline guidelineTwo, OrderSummaryBinding2 includedOrderSummary, RecyclerView recyclerView, View plainView, TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour, TextView textViewFive, TextView textViewSix, TextView textViewSeven, TextView textViewEight) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.coordinatorLayout = coordinatorLayout;
        this.editText = editText;
        this.includedOrderSummary = includedOrderSummary;
        this.recyclerView = recyclerView;
        this.plainView = plainView;
        this.textViewOne = textViewOne;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewSix = textViewSix;
    }

    /**
     * Nullable: bindings must cope with no view model attached.
     */
    public abstract void setViewModel(@Nullable PaymentViewModel2 viewModel);
}
