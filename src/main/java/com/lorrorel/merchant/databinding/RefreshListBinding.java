/*
 * Declares typed references to the payment home layout's views and one bindable view model, and
 * provides static inflate and bind methods tied to that layout id through the default binding
 * component. The views cover a swipe-to-refresh list, empty and failure pictures and texts, a
 * retry button, two constraint groups and a new-payment card. The view model field is null until a
 * concrete subclass's setViewModel stores it, and getViewModel only returns that stored value.
 * Each view field is assigned once in the constructor, after the base constructor has run.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.TransactionListViewModel;

/**
 * Holds the views of the payment home screen: the refreshable payment list with its empty and
 * failure states.
 */
public abstract class RefreshListBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor, like every view field below, and never reassigned.
     */
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final CoordinatorLayout clMain;
    @NonNull
    public final CardView cvNewPayment;
    /**
     * A constraint group changes the visibility of all its referenced views together, so toggling
     * it shows or hides a whole state at once.
     */
    @NonNull
    public final Group groupFirst;
    @NonNull
    public final Group groupSecond;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final AppCompatImageView ivEmpty;
    @NonNull
    public final AppCompatImageView ivFail;
    @NonNull
    public final AppCompatImageView ivPayment;
    @NonNull
    public final AppCompatImageView ivWallet;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The refreshing spinner is held by this layout; this binding does not stop it, so whoever
     * starts a refresh must reset it.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvEmptyMsg;
    @NonNull
    public final TextView tvEmptySubMsg;
    @NonNull
    public final TextView tvEmptyTitle;
    @NonNull
    public final TextView tvFailSubMsg;
    @NonNull
    public final AppCompatTextView tvNewPayment;

    /**
     * Bindable so the layout's expressions can read it; it is written only through the subclass's
     * setViewModel.
     */
    @Bindable
    protected TransactionListViewModel mViewModel;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnRetry
            , CoordinatorLayout clMain
            , CardView cvNewPayment
            , Group groupFirst
            , Group groupSecond
            , Guideline guidelineEnd
            , Guideline guidelineStart
            , AppCompatImageView ivEmpty
            , AppCompatImageView ivFail
            , AppCompatImageView ivPayment
            , AppCompatImageView ivWallet
            , RecyclerView recyclerView
            , SwipeRefreshLayout swipeRefreshLayout
            , View toolbar
            , TextView tvEmptyMsg
            , TextView tvEmptySubMsg
            , TextView tvEmptyTitle
            , TextView tvFailSubMsg
            , AppCompatTextView tvNewPayment
    ) {
        // The base constructor registers the root and reserves one observer slot per local field
        // before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
        this.clMain = clMain;
        this.cvNewPayment = cvNewPayment;
        this.groupFirst = groupFirst;
        this.groupSecond = groupSecond;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivEmpty = ivEmpty;
        this.ivFail = ivFail;
        this.ivPayment = ivPayment;
        this.ivWallet = ivWallet;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.tvEmptyMsg = tvEmptyMsg;
        this.tvEmptySubMsg = tvEmptySubMsg;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvFailSubMsg = tvFailSubMsg;
        this.tvNewPayment = tvNewPayment;
    }

    /**
     * Abstract, so the concrete binding decides how the value is stored and when the layout
     * re-evaluates; null is accepted.
     */
    public abstract void setViewModel(@Nullable TransactionListViewModel viewModel);

    @Nullable
    public TransactionListViewModel getViewModel() {
        // Returns null until setViewModel has been called with a value.
        return mViewModel;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout parameters even when attachToRoot is false; the tree is added to root
        // only when the flag is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_payment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the caller must place the returned root in a container, for example by
        // handing it to setContentView.
        return inflate(inflater, null, false);
    }

    public static RefreshListBinding bind(@NonNull View view) {
        // For a view already inflated from the payment home layout; the library's result for that
        // layout id is cast to this type.
        return (RefreshListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_payment_home);
    }
}
