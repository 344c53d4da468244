/*
 * Concrete data binding for a wallet top-up form. An 18-slot array maps a CoordinatorLayout root,
 * an inner ConstraintLayout holding one include, and fifteen id-named views. The included
 * layout_withdraw_payment binding, typed OrderSummaryBinding4, is registered as a child and
 * observed as local field 0, so its changes set bit 1 of dirtyFlags, while invalidateAll sets 4
 * and cascades to the child. executeBindings clears the flags and then runs the child's pass.
 * setVariable routes only BR.viewModel to setViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.PaymentViewModel2;

public class TopUpBinding extends FormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // setIncludes(1, ...) places the include inside the view in slot 1, the inner
        // ConstraintLayout, and puts its binding in slot 3, which is why VIEW_IDS skips 3.
        INCLUDES = new ViewDataBinding.IncludedLayouts(18);
        INCLUDES.setIncludes(1,
                new String[]{"layout_withdraw_payment"},
                new int[]{3},
                new int[]{R.layout.layout_withdraw_payment});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.guidelineStart, 4);
        VIEW_IDS.put(R.id.guidelineEnd, 5);
        VIEW_IDS.put(R.id.tvTopup, 6);
        VIEW_IDS.put(R.id.tvTopUpLabel, 7);
        VIEW_IDS.put(R.id.etWalletAmount, 8);
        VIEW_IDS.put(R.id.tvCurrency, 9);
        VIEW_IDS.put(R.id.tvEasyAmountLable, 10);
        VIEW_IDS.put(R.id.rcvEasyAmounts, 11);
        VIEW_IDS.put(R.id.clMinRecharge, 12);
        VIEW_IDS.put(R.id.tvMin, 13);
        VIEW_IDS.put(R.id.tvMax, 14);
        VIEW_IDS.put(R.id.tvMinAmount, 15);
        VIEW_IDS.put(R.id.tvMaxAmount, 16);
        VIEW_IDS.put(R.id.btnTopUp, 17);
    }

    /**
     * The value -1 keeps the binding pending from construction until the first pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout root;

    public TopUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
    }

    /**
     * Only BR._all marks this binding dirty. Example: invalidateAll leaves 4, and a later _all
     * change makes it 4 | 1 = 5 until executeBindings sets 0.
     */
    private boolean onChangePaymentLayout(OrderSummaryBinding4 paymentLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The child binding runs after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(layoutSelectedPayment);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending child keeps this binding pending even when its own flags are 0.
        if (layoutSelectedPayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        layoutSelectedPayment.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, matching the localFieldCount of 1 in the super call. It is
        // the included payment layout, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangePaymentLayout((OrderSummaryBinding4) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PaymentViewModel2 vm) {

    }

    private TopUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the CoordinatorLayout, goes to the superclass, while bindings[1], the inner
        // ConstraintLayout, is kept in the private root field.
        super(bindingComponent,
                root,
                1,
                (Button) bindings[17],
                (CoordinatorLayout) bindings[0],
                (ConstraintLayout) bindings[12],
                (EditText) bindings[8],
                (Guideline) bindings[5],
                (Guideline) bindings[4],
                (OrderSummaryBinding4) bindings[3],
                (RecyclerView) bindings[11],
                (View) bindings[2],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[14],
                (TextView) bindings[16],
                (TextView) bindings[13],
                (TextView) bindings[15],
                (TextView) bindings[7],
                (TextView) bindings[6]);
        // clMainWithdraw is an inherited field; both its tag and the inner layout's tag are
        // cleared after mapping.
        clMainWithdraw.setTag(null);
        // The child is registered before invalidateAll, so its invalidation and rebind requests go
        // through this binding from the first pass.
        setContainedBinding(layoutSelectedPayment);
        this.root = (ConstraintLayout) bindings[1];
        this.root.setTag(null);
        // root here is the constructor parameter, the whole inflated tree, not the
        // ConstraintLayout field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id makes the method return false, telling the caller this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((PaymentViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
