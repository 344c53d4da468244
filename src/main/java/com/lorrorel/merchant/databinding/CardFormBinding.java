/*
 * Holds references to the views of a card-style input form and to the SignupViewModel it shows. A
 * concrete subclass supplies the inflated views through the protected constructor and implements
 * setViewModel, while callers read the public view fields and getViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.viewmodel.SignupViewModel;

public abstract class CardFormBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final CoordinatorLayout clEnterP;
    @NonNull
    public final CardView cvBack;
    @NonNull
    public final AppCompatEditText etInput;
    @NonNull
    public final TextView tvForgetPassword;
    protected SignupViewModel viewModel;

    /**
     * Takes every view of the layout but keeps only five: the second card, both guidelines, the
     * image and the second and third text views go to no field.
     */
    protected CardFormBinding(Object bindingComponent, View root, int localFieldCount, Button button, CoordinatorLayout coordinatorLayout, CardView cardViewOne, CardView cardViewTwo, AppCompatEditText editText, Guideline guidelineOne, Guideline guidelineTwo, AppCompatImageView imageView, TextView textViewOne, TextView textViewTwo, TextView textViewThree) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = button;
        this.clEnterP = coordinatorLayout;
        this.cvBack = cardViewOne;
        this.etInput = editText;
        this.tvForgetPassword = textViewOne;
    }

    /**
     * A subclass implements this; getViewModel returns whatever that implementation leaves in
     * viewModel, which is null until something assigns it.
     */
    public abstract void setViewModel(@Nullable SignupViewModel viewModel);

    public SignupViewModel getViewModel() {
        return viewModel;
    }
}
