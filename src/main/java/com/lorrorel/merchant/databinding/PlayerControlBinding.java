/*
 * Concrete data binding for a media player control layout that has no included layouts and no
 * observed fields. The public constructor maps the view tree into an eight-slot array using the
 * ids in VIEW_IDS. The private constructor passes those slots in a fixed order to
 * PlayerControlsBinding, clears the container's tag, tags the root with this binding and schedules
 * a first pass. dirtyFlags is the only state: invalidateAll sets it to 1, executeBindings resets
 * it to 0 and hasPendingBindings reports whether it is non-zero.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.lorrorel.merchant.R;

public class PlayerControlBinding extends PlayerControlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // There are no include tags, so mapBindings gets null here and fills only the root at slot
        // 0 and the ids below.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ivBgGreenCircle, 1);
        VIEW_IDS.put(R.id.exo_play, 2);
        VIEW_IDS.put(R.id.exo_pause, 3);
        VIEW_IDS.put(R.id.ivRetry, 4);
        VIEW_IDS.put(R.id.ivLoading, 5);
        VIEW_IDS.put(R.id.exo_position, 6);
        VIEW_IDS.put(R.id.exo_progress, 7);
    }

    /**
     * The value -1 keeps the binding pending from construction until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public PlayerControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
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
        // The super call passes a localFieldCount of 0, so no observable field is registered and
        // every change returns false.
        return false;
    }

    private PlayerControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 3 comes before
        // slot 2, so swapping two ids in VIEW_IDS swaps which button each parameter receives.
        super(bindingComponent,
                root,
                0,
                (AppCompatImageButton) bindings[3],
                (AppCompatImageButton) bindings[2],
                (AppCompatTextView) bindings[6],
                (DefaultTimeBar) bindings[7],
                (AppCompatImageButton) bindings[1],
                (ContentLoadingProgressBar) bindings[5],
                (AppCompatImageButton) bindings[4],
                (ConstraintLayout) bindings[0]);
        // container is an inherited field given the slot 0 ConstraintLayout above; its tag is
        // cleared once mapping is done.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
