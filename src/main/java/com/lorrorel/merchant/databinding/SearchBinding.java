/*
 * Binds a form that has an amount EditText, a button, a RecyclerView, a toolbar view, four texts
 * and an included OrderSummaryBinding2, alongside the PaymentViewModel2 it shows. A concrete
 * subclass supplies the views and implements setViewModel, and getViewModel returns mViewModel.
 */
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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.PaymentViewModel2;

public abstract class SearchBinding extends ViewDataBinding {

    @NonNull
    public final Button btnTopUp;
    @NonNull
    public final CoordinatorLayout clMainTopUp;
    @NonNull
    public final EditText etWalletAmount;
    /**
     * This nested binding of an included layout is exposed so callers can reach the views inside
     * it directly.
     */
    @NonNull
    public final OrderSummaryBinding2 layoutSelectedPayment;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final TextView tvFourth;

    @Bindable
    protected PaymentViewModel2 mViewModel;

    /**
     * Of the seventeen views passed in, ten are stored. tvFirst to tvFourth come from the first,
     * third, fourth and sixth text views, so the other four text views, the ConstraintLayout and
     * both guidelines have no field.
     */
    protected SearchBinding(Object bindingComponent, View root, int localFieldCount, Button button, CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, EditText editText, Guideline guidelineOne, Guideline guidelineTwo, OrderSummaryBinding2 includedOrderSummary, RecyclerView recyclerView, View plainView, TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour, TextView textViewFive, TextView textViewSix, TextView textViewSeven, TextView textViewEight) {
        super(bindingComponent, root, localFieldCount);
        this.btnTopUp = button;
        this.clMainTopUp = coordinatorLayout;
        this.etWalletAmount = editText;
        this.layoutSelectedPayment = includedOrderSummary;
        this.rvList = recyclerView;
        this.toolbar = plainView;
        this.tvFirst = textViewOne;
        this.tvSecond = textViewThree;
        this.tvThird = textViewFour;
        this.tvFourth = textViewSix;
    }

    public abstract void setViewModel(@Nullable PaymentViewModel2 viewModel);

    public PaymentViewModel2 getViewModel() {
        return mViewModel;
    }
}
