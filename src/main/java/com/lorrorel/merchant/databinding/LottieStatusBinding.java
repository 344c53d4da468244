/*
 * Base binding for a status screen with a Lottie animation, two buttons and several text views.
 * Its constructor receives 22 views and keeps 14 of them as public final fields, some under names
 * that differ from their parameters. Two data fields, mUserData and mViewModel, have abstract
 * setters that a subclass must implement. The getters here return whatever was stored.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrorel.merchant.data.utils.AppUtils;
import com.lorrorel.merchant.viewmodel.PaymentOtpViewModel;

public abstract class LottieStatusBinding extends ViewDataBinding {
    public final Button btnClose;

    public final Button secondaryButton;

    public final LinearLayout clMain;

    public final AppCompatImageView imageLeft;

    public final AppCompatImageView imageRight;

    public final LottieAnimationView animationView;

    public final View toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView bodyText;

    public final TextView footerText;

    public final TextView captionText;

    public final TextView labelText;

    public final TextView valueText;

    protected AppUtils mUserData;

    protected PaymentOtpViewModel mViewModel;

    protected LottieStatusBinding(Object dataBindingComponent,
                                  View root,
                                  int localFieldCount,
                                  Button primaryButton,
                                  Button secondaryButton,
                                  LinearLayout container,
                                  CardView cardView,
                                  View clTop,
                                  View clBottom,
                                  Guideline guideline1,
                                  Guideline guideline2,
                                  AppCompatImageView imageLeft,
                                  AppCompatImageView imageCenter,
                                  AppCompatImageView imageRight,
                                  AppCompatImageView imageExtra,
                                  LottieAnimationView animationView,
                                  View divider,
                                  TextView titleText,
                                  TextView subtitleText,
                                  TextView extraLabel,
                                  TextView bodyText,
                                  TextView footerText,
                                  TextView captionText,
                                  TextView labelText,
                                  TextView valueText) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its table of observed
        // fields from it.
        super(dataBindingComponent, root, localFieldCount);
        // btnClose holds the view passed as primaryButton, clMain the container, and toolbar the
        // divider. cardView, clTop, clBottom, the two guidelines, imageCenter, imageExtra and
        // extraLabel are not kept.
        this.btnClose = primaryButton;
        this.secondaryButton = secondaryButton;
        this.clMain = container;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.animationView = animationView;
        this.toolbar = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    /**
     * Implemented by the concrete binding, which stores the value in mViewModel.
     */
    public abstract void setViewModel(PaymentOtpViewModel viewModel);

    /**
     * Returns mViewModel as last stored, or null if nothing has been set.
     */
    public PaymentOtpViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so how the value is stored and whether a rebind follows are decided by the
     * subclass.
     */
    public abstract void setUserData(AppUtils userData);

    /**
     * Returns mUserData as it stands, null until something assigns it.
     */
    public AppUtils getUserData() {
        return mUserData;
    }
}
