/*
 * Abstract holder for the invoice details layout: the concrete binding finds each view and passes
 * it to the constructor, which stores it in a public final field for the screen to use directly.
 * The static inflate and bind methods create or attach a binding for
 * R.layout.activity_invoice_details through the default binding component, and the library picks
 * the concrete type to return. The concrete binding writes the OrderDetailViewModel into
 * mViewModel through setViewModel, and getViewModel reads it back.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.OrderDetailViewModel;

/**
 * Holds the views of the invoice details screen: the vehicle card, the invoice lines, the cash
 * total and the submit button.
 */
public abstract class ItemListBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmitInvoice;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clInvoiceCash;
    @NonNull
    public final CoordinatorLayout clMain;
    @NonNull
    public final CardView cvVehicle;
    @NonNull
    public final AppCompatImageView ivCash;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatImageView ivRight;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvInvoiceCollectCash;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final TextView tvFourth;

    @Bindable
    protected OrderDetailViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged and is the number of observed fields the
     * subclass tracks. The views are assigned in the order listed, so a subclass must pass them in
     * exactly this order.
     */
    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSubmitInvoice
            , ConstraintLayout clContent
            , ConstraintLayout clInvoiceCash
            , CoordinatorLayout clMain
            , CardView cvVehicle
            , AppCompatImageView ivCash
            , AppCompatImageView ivIcon
            , AppCompatImageView ivRight
            , RecyclerView recyclerView
            , View toolbar
            , TextView tvTotal
            , TextView tvInvoiceCollectCash
            , TextView tvSecond
            , TextView tvThird
            , TextView tvFourth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmitInvoice = btnSubmitInvoice;
        this.clContent = clContent;
        this.clInvoiceCash = clInvoiceCash;
        this.clMain = clMain;
        this.cvVehicle = cvVehicle;
        this.ivCash = ivCash;
        this.ivIcon = ivIcon;
        this.ivRight = ivRight;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvTotal = tvTotal;
        this.tvInvoiceCollectCash = tvInvoiceCollectCash;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
    }

    public abstract void setViewModel(@Nullable OrderDetailViewModel viewModel);

    @Nullable
    public OrderDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * inflateInternal inflates R.layout.activity_invoice_details and returns the binding for the
     * new root. If root is non-null and attachToRoot is false, root only supplies layout
     * parameters and the view is not added to it.
     */
    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_invoice_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * There is no parent and no attach here, so the caller must add getRoot() to a view tree
     * itself.
     */
    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * This is for a view already inflated from this layout. The layout id lets the library create
     * the matching binding, and the result is cast to ItemListBinding.
     */
    public static ItemListBinding bind(@NonNull View view) {
        return (ItemListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_invoice_details);
    }
}
