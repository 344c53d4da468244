/*
 * Concrete binding for the OTP layout. mapBindings fills 6 slots: the root CoordinatorLayout at
 * slot 0, then the five ids in sViewsWithIds. The constructor passes them to VerifyPinBinding with
 * null in its other positions. One variable, a CancelTripViewModel, can be set through setVariable
 * or setViewModel. Setting it raises flag 0x1, notifies observers and schedules a rebind.
 * executeBindings clears the flags without reading the model, so no view changes when the model
 * does.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.CancelTripViewModel;

/**
 * OTP screen: the pin field, the resend link, the next and contact-support buttons and the back card.
 */
public class OtpVerificationBindingImpl extends VerifyPinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the bindings indices read in the private constructor. For
        // example, pinView maps to 4 and is read as bindings[4].
        sViewsWithIds.put(R.id.btnNext, 1);
        sViewsWithIds.put(R.id.btnContactSupport, 2);
        sViewsWithIds.put(R.id.cvBack, 3);
        sViewsWithIds.put(R.id.pinView, 4);
        sViewsWithIds.put(R.id.tvResendPin, 5);
    }

    // dirty bits: 0x1L viewModel, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    /**
     * 6 slots: the five listed ids plus the root.
     */
    public OtpVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here, unlike the row bindings, the root from slot 0 goes to the superclass. It then
        // clears the tag on rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[3]
            , null
            , null
            , null
            , null
            , (com.lorrorel.merchant.view.customeview.PinView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , null
            , null
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the invalidateAll bit and drops any earlier bits. After construction the flags
            // are 0x2 until the first executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, so the caller knows the
        // variable is unknown here.
        if (BR.viewModel == variableId) {
            // A value that is not a CancelTripViewModel throws ClassCastException.
            setViewModel((CancelTripViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CancelTripViewModel ViewModel) {
        // The model is stored first, so observers notified below already see the new value. For
        // example, if it is set before the first rebind, the flags become 0x2 | 0x1 = 0x3 and then
        // return to 0 in executeBindings.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bindable property. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears both bits without using mViewModel.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
