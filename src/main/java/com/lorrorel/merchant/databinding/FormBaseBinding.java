/*
 * Binding base for a form card with two input fields and a submit button, plus a slot for a
 * RegisterViewModel. The view model sits in a protected field that subclasses fill through
 * setViewModel and that getViewModel reads back.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.lorrorel.merchant.viewmodel.RegisterViewModel;

public abstract class FormBaseBinding extends ViewDataBinding {

    protected RegisterViewModel mViewModel;

    public final Button mSubmitButton;

    public final CoordinatorLayout mRootLayout;

    public final CardView mCardView;

    public final AppCompatEditText etPassword;
    public final AppCompatEditText etConfirmPassword;

    /**
     * The back-home card, both guidelines, the logo and both texts are not stored. etPassword is
     * set from the first input argument and etConfirmPassword from the second, so what they hold
     * depends only on that order.
     */
    protected FormBaseBinding(Object bindingComponent, View view, int localFieldCount, Button submitButton,
                              CoordinatorLayout rootLayout, CardView cardView, CardView backHomeCard,
                              AppCompatEditText emailInput, AppCompatEditText passwordInput, Guideline topGuide,
                              Guideline bottomGuide, AppCompatImageView logoImage, TextView subtitleText,
                              TextView titleText) {
        super(bindingComponent, view, localFieldCount);

        this.mSubmitButton = submitButton;
        this.mRootLayout = rootLayout;
        this.mCardView = cardView;
        this.etPassword = emailInput;
        this.etConfirmPassword = passwordInput;
    }

    public abstract void setViewModel(RegisterViewModel viewModel);

    /**
     * Returns the protected field as it stands, which is null until something assigns it.
     */
    public RegisterViewModel getViewModel() {
        return mViewModel;
    }
}
