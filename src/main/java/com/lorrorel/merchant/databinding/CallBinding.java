/*
 * Binds the voice call layout to its views and to an optional SearchViewModel. The constructor
 * maps the inflated tree into a 12-slot array, passes slots 1 to 11 to the RideStatusBinding
 * constructor in its parameter order, keeps slot 0 as the root, and then queues a first rebind.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * clears those bits without touching any view, so hasPendingBindings only shows whether a rebind
 * is still waiting.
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
import com.lorrorel.merchant.viewmodel.SearchViewModel;

/**
 * Voice call screen: the caller picture and texts, the incoming-call buttons and the in-call
 * controls, each set in a group.
 */
public class CallBinding extends RideStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved
        // for the root. For example, R.id.btnReject lands in bindings[1] and becomes the first
        // view passed to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnReject, 1);
        sViewsWithIds.put(R.id.btnEndCall, 2);
        sViewsWithIds.put(R.id.btnAccept, 3);
        sViewsWithIds.put(R.id.btnSpeaker, 4);
        sViewsWithIds.put(R.id.btnMic, 5);
        sViewsWithIds.put(R.id.groupPrimary, 6);
        sViewsWithIds.put(R.id.groupSecondary, 7);
        sViewsWithIds.put(R.id.ivUserImage, 8);
        sViewsWithIds.put(R.id.tvStatus, 9);
        sViewsWithIds.put(R.id.tvTitle, 10);
        sViewsWithIds.put(R.id.tvSubtitle, 11);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Stored so that getViewModel can return it; executeBindings never reads it.
     */
    @Nullable
    private SearchViewModel mViewModel;
    // dirty bits: 0x1L viewModel, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public CallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is the 11 mapped ids plus the root at index 0; it must cover the highest
        // slot number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has no field to
        // report. Each null fills a parameter for which this layout supplies no view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , null
            , null
            , (android.widget.TextView) bindings[9]
            , null
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag then stores this binding on
        // the root under its own key, so the binding can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first full rebind; hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending viewModel bit is folded into the single
            // full-rebind bit 0x2L.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock the setters write them with, so a concurrent
            // setViewModel is either fully seen or not seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Example: after a finished rebind the flags are 0. This sets them to 0x1L,
            // hasPendingBindings turns true, and the next executeBindings resets them to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears every bit under the lock the setters use, so any set that arrived before this
            // point is consumed; no view is written here.
            mDirtyFlags = 0;
        }
    }
}
