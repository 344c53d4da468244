/*
 * Binds a notification row made of an icon, a message and a date inside a RelativeLayout root,
 * mapping four slots through mapBindings into TitleItemBinding. There are no variables and no
 * observed fields, so executeBindings only clears the dirty flags. The flags start at -1, so the
 * binding reads as pending until that happens. The private constructor tags the root and calls
 * invalidateAll, which sets the flags to 1 and requests a rebind.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class NotificationItemBindingImpl extends TitleItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // ivNStatus, tvMsg and tvDate take slots 1 to 3, after the root at 0.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivNStatus, 1);
        sparseIntArray.put(R.id.tvMsg, 2);
        sparseIntArray.put(R.id.tvDate, 3);
    }

    public NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root and the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never triggers a rebind here.
        return false;
    }

    private NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 1, 0, 3, 2 to fit the superclass parameters. Slot 0, the root,
        // becomes rlNotification.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (RelativeLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[2]);

        // rlNotification is the root, so this clears the root's layout tag before setRootTag runs.
        this.rlNotification.setTag(null);
        setRootTag(root);

        // Queues the first binding pass as soon as the row is built.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
