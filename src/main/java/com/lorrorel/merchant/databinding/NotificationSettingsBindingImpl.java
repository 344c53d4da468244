/*
 * Concrete binding for the notification settings layout with no bound variables. The id table
 * assigns each switch and the toolbar a slot, the constructor casts those slots into the base
 * fields, and the dirty flag only tracks whether executeBindings has run since the last
 * invalidateAll.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class NotificationSettingsBindingImpl extends NotificationSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot order here differs from the base constructor's parameter order. The constructor
        // therefore reads slot 3, then 4, then 2, then 1.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.switchTripStatusSound, 2);
        sViewsWithIds.put(R.id.switchDriverArrivedSound, 3);
        sViewsWithIds.put(R.id.switchPushNotificationSound, 4);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public NotificationSettingsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Five slots: the root at 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NotificationSettingsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // switchDriverArrivedSound comes from slot 3, switchPushNotificationSound from slot 4 and
        // switchTripStatusSound from slot 2, matching the id table.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.SwitchCompat) bindings[3]
                , (androidx.appcompat.widget.SwitchCompat) bindings[4]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (android.view.View) bindings[1]
        );
        // The LinearLayout root at slot 0 is found by mapBindings from its tag, which is then
        // cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 1 as the full-rebind marker, since this binding has no variable bits.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No field is observed, because the local field count passed to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the pending state without changing any view.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so the id and value are never examined and the result is true
        // for every call.
        boolean variableSet = true;
        return variableSet;
    }
}
