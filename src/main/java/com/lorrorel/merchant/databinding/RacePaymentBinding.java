/*
 * Concrete data binding for a trip payment choice layout: a root ConstraintLayout, a title and
 * message, and start-of-trip and end-of-trip rows, each made of a layout, an icon and a label. The
 * public constructor maps the tree into nine slots, and the private constructor hands them to
 * DriverBinding in its parameter order. The constructor then clears the root tag, tags the
 * inflated view with this binding and schedules a pass. dirtyFlags alone tracks pending work: it
 * is set to 1 by invalidateAll and cleared by executeBindings.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class RacePaymentBinding extends DriverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvRacePayment, 1);
        VIEW_IDS.put(R.id.tvRacePaymentMsg, 2);
        VIEW_IDS.put(R.id.llPaymentAtStartTrip, 3);
        VIEW_IDS.put(R.id.ivPickupPayment, 4);
        VIEW_IDS.put(R.id.tvAtStartTrip, 5);
        VIEW_IDS.put(R.id.llPaymentAtEndTrip, 6);
        VIEW_IDS.put(R.id.ivDestinationPayment, 7);
        VIEW_IDS.put(R.id.tvAtEndTrip, 8);
    }

    /**
     * The value -1 keeps the binding pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public RacePaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at slot 0 plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a localFieldCount of 0 there are no observed fields, so every change returns false.
        return false;
    }

    private RacePaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Paired views are passed end before start: slot 7 then slot 4 for the icons, slot 6 then
        // slot 3 for the rows, slot 8 then slot 5 for the labels, and then the title in slot 1 and
        // the message in slot 2.
        super(bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[0],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[4],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[2]);
        // layoutRoot is an inherited field, and its tag is cleared after mapping.
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
