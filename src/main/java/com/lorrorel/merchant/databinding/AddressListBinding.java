/*
 * Typed view holder for the activity_settings layout, with two bindable variables. The listener
 * variable is typed as Merchant and kept in mPickListener, and the view model is a
 * StatusViewModel2. Both setters are abstract, so the concrete binding decides how a new value is
 * applied, while the getters here only return the stored fields. inflate and bind tie the binding
 * to activity_settings with the default component.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.model.Merchant;
import com.lorrorel.merchant.viewmodel.StatusViewModel2;

/**
 * Holds the views of the settings screen: the merchant's profile texts, the language row and the
 * settings list.
 */
public abstract class AddressListBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final AppCompatImageView ivProfile;
    @NonNull
    public final LinearLayout llChangeLanguage;
    @NonNull
    public final RecyclerView rvItems;
    /**
     * Declared as a plain View, so the layout element may be of any view type. Cast it before
     * using type-specific methods.
     */
    @NonNull
    public final View toolbar;
    @NonNull
    public final View tvDivider;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvMeta;
    @NonNull
    public final TextView tvExtra;

    @Bindable
    protected Merchant mPickListener;

    @Bindable
    protected StatusViewModel2 mViewModel;

    protected AddressListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline guidelineEnd
            , Guideline guidelineStart
            , AppCompatImageView ivProfile
            , LinearLayout llChangeLanguage
            , RecyclerView rvItems
            , View toolbar
            , View tvDivider
            , TextView tvTitle
            , TextView tvSubtitle
            , TextView tvAction
            , TextView tvMeta
            , TextView tvExtra
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivProfile = ivProfile;
        this.llChangeLanguage = llChangeLanguage;
        this.rvItems = rvItems;
        this.toolbar = toolbar;
        this.tvDivider = tvDivider;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvAction = tvAction;
        this.tvMeta = tvMeta;
        this.tvExtra = tvExtra;
    }

    /**
     * getListener returns whatever the implementation stored in mPickListener.
     */
    public abstract void setListener(@Nullable Merchant listener);

    @Nullable
    public Merchant getListener() {
        return mPickListener;
    }

    public abstract void setViewModel(@Nullable StatusViewModel2 viewModel);

    /**
     * Null until something assigns mViewModel.
     */
    @Nullable
    public StatusViewModel2 getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the same layout and default component as bind, so both paths yield a binding of
        // this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    public static AddressListBinding bind(@NonNull View view) {
        return (AddressListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_settings);
    }
}
