/*
 * Binds the chat layout and its included toolbar. sIncludes has mapBindings bind the toolbar_chat
 * include under the root into slot 14, and that slot reaches CardBaseBinding as a
 * DriverToolbarBinding; slot 0 is the root and slots 1 to 13 hold the mapped views. The toolbar is
 * local field 0, and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass through to it, so the parent and the toolbar rebind together. setViewModel only stores the
 * model and sets bit 0x2L.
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
import com.lorrorel.merchant.viewmodel.ChatMessageViewModel;

/**
 * Chat screen: the message list, the text input and the voice-record controls, with the chat
 * toolbar included. The view model is kept for the screen; no view reads it through an expression.
 */
public class ChatBindingImpl extends CardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 is the size of the bindings array. The include at index 0, a direct child of the
        // root, is matched by the tag toolbar_chat and bound from R.layout.toolbar_chat into slot
        // 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
                new String[] {"toolbar_chat"},
                new int[] {14},
                new int[] {R.layout.toolbar_chat});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.etInput, 4);
        sViewsWithIds.put(R.id.cardItem, 5);
        sViewsWithIds.put(R.id.ivMore, 6);
        sViewsWithIds.put(R.id.ivArrow, 7);
        sViewsWithIds.put(R.id.ivPlay, 8);
        sViewsWithIds.put(R.id.cardTitle, 9);
        sViewsWithIds.put(R.id.cardFooter, 10);
        sViewsWithIds.put(R.id.rcvList, 11);
        sViewsWithIds.put(R.id.tvTime, 12);
        sViewsWithIds.put(R.id.chronoTimer, 13);
    }

    @Nullable
    private ChatMessageViewModel mViewModel;
    // dirty bits: 0x1L toolbar, 0x2L viewModel, 0x4L invalidateAll
    private long mDirtyFlags = -1L;

    public ChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, the ids at 1 to 13, and the toolbar include at 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the toolbar binding, which onFieldChange
        // sends to onChangeToolbar.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , null
            , null
            , null
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Chronometer) bindings[13]
            , (DriverToolbarBinding) bindings[14]
        );
        // rootLayout is bindings[0], the root, so this clears the root's plain tag.
        this.rootLayout.setTag(null);
        // Makes this binding the toolbar's container, so the toolbar's rebind requests go through
        // this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, then invalidates the toolbar too, so both redo
            // everything on the next pass.
            mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no bits set here, a pending toolbar rebind still counts, because this
        // binding's executeBindings is what runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ChatMessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Example: from 0 the flags become 0x2L and a rebind is queued; executeBindings then
            // clears them without reading mViewModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ChatMessageViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar the same owner, so both bindings follow one lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the toolbar; any other id is not observed, so it returns false.
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((DriverToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(DriverToolbarBinding Toolbar, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1L and returns true, which asks for a
        // rebind; a change to a single toolbar property returns false.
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
            // The flags are cleared first, and then the toolbar's pending bindings run; this
            // binding writes no view of its own.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
