/*
 * Declares typed fields for the nine views of the activity_login layout and holds the
 * LoginViewModel they are bound to. inflate creates new views from that layout and bind wraps
 * views already inflated from it, both through the default binding component. Either way the
 * library returns a concrete subclass, which passes the views to the protected constructor in
 * parameter order and implements setViewModel. getViewModel only reads the viewModel field, so it
 * returns null until that setter has stored a model.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.LoginViewModel;

/**
 * Holds the views of the sign-in screen: an e-mail field with a clear icon and a confirm button.
 */
public abstract class ViewModelLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final CoordinatorLayout clSignIn;
    @NonNull
    public final CardView cvEmail;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final AppCompatImageView clearIcon;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected LoginViewModel viewModel;

    /**
     * Parameter order has to match the order the subclass passes views in. The two TextViews or
     * the two Guidelines could be swapped without any compile error.
     */
    protected ViewModelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button confirmButton
            , CoordinatorLayout clSignIn
            , CardView cvEmail
            , AppCompatEditText searchInput
            , Guideline guidelineEnd
            , Guideline guidelineStart
            , AppCompatImageView clearIcon
            , TextView tvSubTitle
            , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.clSignIn = clSignIn;
        this.cvEmail = cvEmail;
        this.searchInput = searchInput;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.clearIcon = clearIcon;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ViewModelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument inflate with no parent and no attach, so the caller adds the
     * returned root view itself.
     */
    @NonNull
    public static ViewModelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewModelLayoutBinding bind(@NonNull View view) {
        return (ViewModelLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login);
    }
}
