/*
 * Concrete binding for a token row with a select image, a token image, a display text and a delete
 * text inside a root LinearLayout, built on ImageLabelBinding. mapBindings fills five slots, the
 * root in 0 and the four ids in 1 to 4, and the private constructor passes them to the base. No
 * expressions are bound, and mDirtyFlags only marks whether a rebind is pending.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class TokenItemBinding extends ImageLabelBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivSelect, 1);
        sViewsWithIds.put(R.id.ivToken, 2);
        sViewsWithIds.put(R.id.tvTokenDisplay, 3);
        sViewsWithIds.put(R.id.tvDelete, 4);
    }

    /**
     * Unlike the other item bindings this starts at 0 and is set to -1 only after super returns;
     * invalidateAll then replaces it with 1 before any rebind runs.
     */
    private long mDirtyFlags;

    public TokenItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private TokenItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The root LinearLayout in slot 0 becomes the base's llToken. The delete text in slot
        // 4 is passed before the display text in slot 3.
        super(component, view, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[3]);

        mDirtyFlags = -1L;
        // Clears the tag that marked the root for mapBindings; llToken is only set once super has
        // stored it.
        llToken.setTag(null);

        setRootTag(view);
        // Schedules the first rebind, which only clears the flag.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        // Always false, since the count passed to super registers no observed field.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, so 1 and the earlier -1 behave the same in
            // hasPendingBindings.
            mDirtyFlags = 1;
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
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; nothing in this layout is bound from expressions.
            mDirtyFlags = 0;
        }
    }
    

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
