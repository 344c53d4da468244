/*
 * Declares typed references to the payment request layout's views and two bindable variables, a
 * view model and a utility object, and provides static entry points that build a binding from that
 * layout. Both inflate methods and bind go through the library's default binding component with
 * the same layout id, so every route returns this type with each view field assigned once in the
 * constructor. The two variables start out null, a concrete subclass supplies the setters, and the
 * getters only hand back what those setters stored.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.data.utils.AppUtils;
import com.lorrorel.merchant.view.customeview.CurrencyEditText;
import com.lorrorel.merchant.viewmodel.PaymentViewModel;

/**
 * Holds the views of the payment request form: amount, reference and description inputs, the submit
 * button and a progress indicator.
 */
public abstract class ProgressFormBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor and never reassigned; the annotation tells callers a view
     * is present for as long as the binding exists, and the same holds for each view field below.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final LinearLayout clMain;
    @NonNull
    public final View dv;
    @NonNull
    public final CurrencyEditText amountInput;
    @NonNull
    public final AppCompatEditText referenceInput;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final NestedScrollView nsView;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView tvEnterAmount;
    @NonNull
    public final TextView tvScanTitle;
    @NonNull
    public final TextView descriptionInput;
    @NonNull
    public final TextView nameText;

    /**
     * Bindable so the layout's expressions can read it, and written only through the subclass's
     * setViewModel, so it reads null until that call.
     */
    @Bindable
    protected PaymentViewModel viewModel;

    /**
     * Same pattern as the view model: null until setAppUtils is called on the concrete binding.
     */
    @Bindable
    protected AppUtils appUtils;

    protected ProgressFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircularProgressIndicator progressIndicator
            , Button submitButton
            , LinearLayout clMain
            , View dv
            , CurrencyEditText amountInput
            , AppCompatEditText referenceInput
            , Guideline guidelineEnd
            , Guideline guidelineStart
            , AppCompatImageView avatarImage
            , NestedScrollView nsView
            , View toolbar
            , TextView labelText
            , TextView tvEnterAmount
            , TextView tvScanTitle
            , TextView descriptionInput
            , TextView nameText
    ) {
        // The base constructor runs first; it records the root view and reserves one observer slot
        // per local field, and only then are the view fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.submitButton = submitButton;
        this.clMain = clMain;
        this.dv = dv;
        this.amountInput = amountInput;
        this.referenceInput = referenceInput;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.avatarImage = avatarImage;
        this.nsView = nsView;
        this.toolbar = toolbar;
        this.labelText = labelText;
        this.tvEnterAmount = tvEnterAmount;
        this.tvScanTitle = tvScanTitle;
        this.descriptionInput = descriptionInput;
        this.nameText = nameText;
    }

    /**
     * Abstract, so the concrete binding decides how a new value is stored and when the layout
     * re-evaluates; getViewModel only sees what this call kept, and null is accepted.
     */
    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    @Nullable
    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract for the same reason as setViewModel; getAppUtils returns whatever this call last
     * stored.
     */
    public abstract void setAppUtils(@Nullable AppUtils appUtils);

    @Nullable
    public AppUtils getAppUtils() {
        return appUtils;
    }

    @NonNull
    public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root supplies layout parameters for the inflated tree even when attachToRoot is
        // false; the tree is added to root only when that flag is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_payment_request, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater drops the layout root's own layout parameters, so the
        // caller must place the returned root in a container itself.
        return inflate(inflater, null, false);
    }

    public static ProgressFormBinding bind(@NonNull View view) {
        // For a view already inflated from the payment request layout; the binding the library
        // returns for that layout id is cast to this type.
        return (ProgressFormBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_payment_request);
    }
}
