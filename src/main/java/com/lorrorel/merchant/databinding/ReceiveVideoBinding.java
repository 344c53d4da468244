/*
 * Binds a layout with a coordinator root, a constraint container, a picture, an included player
 * controls layout and a time text. The included controls have their own binding, which this one
 * drives: invalidation, the pending check, the lifecycle owner and execution are all forwarded to
 * it. Its changes are watched as local field 0 and set a dirty bit. No expressions are evaluated
 * here, so each rebind clears this binding's flags and then runs the included binding's pending
 * work.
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
 * Audio message bubble: the sender picture, the included player controls and the time. The
 * bubble sits in a CoordinatorLayout, which places it at the start or the end.
 */
public class ReceiveVideoBinding extends CardItemBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots in all; the include is declared inside the root (index 0), placed in slot 3
        // and inflated from the player controls layout under the name given.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"video_player_exo_controllers"},
                new int[] {3},
                new int[] {R.layout.video_player_exo_controllers});
        // Slots 1, 2 and 4 come from ids; slot 3 is filled by the include above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvTime, 4);
    }

    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // dirty bits: 0x1L includedItem, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public ReceiveVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, container, picture, included binding and time text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ReceiveVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included binding, watched as field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (PlayerControlsBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as contained, so its changes reach onFieldChange with
        // local field 0 and its execution is driven from here.
        setContainedBinding(this.includedItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation; bit 0x1 is left for changes reported by the
            // included binding.
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so its views rebind along with this one.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // flags are zero.
        if (includedItem.hasPendingBindings()) {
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
        // Forwarded so both bindings follow the same lifecycle owner; without this the included
        // controls would keep the old owner or none.
        includedItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedItem((PlayerControlsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedItem(PlayerControlsBinding IncludedItem, int fieldId) {
        // Only a whole-object change is tracked: for BR._all, bit 0x1 is set and true asks for a
        // rebind, while any other field id returns false and is ignored.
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
        // This binding's flags are cleared first, then the included binding runs its own pending
        // bindings.
        executeBindingsOn(includedItem);
    }
}
