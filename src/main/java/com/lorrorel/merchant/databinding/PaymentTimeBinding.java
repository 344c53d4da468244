/*
 * Concrete binding for the payment time dialog. The root LinearLayout directly includes
 * layout_payment_time_selection, which is bound as a child DriverBinding in slot 1 and exposed as
 * timeSelector. The confirm button sits in slot 2. The child is observed as local field 0. Its
 * changes set flag 0x1 through onChangeTimeSelector. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the child, so the parent and the child
 * stay in step.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;

/**
 * Payment time dialog: the included start or end of trip choice and the confirm button.
 */
public class PaymentTimeBinding extends PaymentTimeDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 3 slots. setIncludes(0, ...) records that the include sits directly inside
        // the view at slot 0 and its binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"layout_payment_time_selection"},
                new int[] {1},
                new int[] {R.layout.layout_payment_time_selection});
        sViewsWithIds = new SparseIntArray();
        // The button takes slot 2, after the include's slot 1.
        sViewsWithIds.put(R.id.btnConfirm, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty bits: 0x1L timeSelector, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public PaymentTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the included child and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PaymentTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1, because the child binding is the one observable, watched as
        // field 0.
        super(bindingComponent, root, 1
            , (DriverBinding) bindings[1]
            , (android.widget.Button) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the child to this binding, so the child's rebinds are driven from here.
        setContainedBinding(this.timeSelector);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the invalidateAll bit and drops earlier bits. The child is invalidated too, so
            // the whole dialog refreshes.
            mDirtyFlags = 0x2L;
        }
        timeSelector.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent is pending even if only the child still has work.
        if (timeSelector.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so anything it observes follows the same lifecycle.
        timeSelector.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the child. Any other id is not observed and returns false.
                return onChangeTimeSelector((DriverBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTimeSelector(DriverBinding TimeSelector, int fieldId) {
        // Only a change reported for every property (BR._all) marks the parent dirty. For any
        // other single property, the method returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, then the child's pending bindings run.
        executeBindingsOn(timeSelector);
    }
}
