/*
 * Concrete binding for a list screen that ties one button's enabled state and opacity to an
 * AccountViewModel's hasAccount observable. The constructor locates the views with mapBindings,
 * hands them to MainListBinding and calls invalidateAll. Afterwards, setViewModel or a change to
 * hasAccount sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and reapplies the button state. The bits are 0x1 when
 * hasAccount changes, 0x2 when the view model is replaced and 0x4 on a full invalidation.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.AccountViewModel;

public class CardListBinding extends MainListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvBack, 2);
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.guidelineStart, 4);
        sViewsWithIds.put(R.id.guidelineEnd, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvSubTitle, 7);
        sViewsWithIds.put(R.id.rcvMerchant, 8);
    }

    private long mDirtyFlags = -1L;

    public CardListBinding(DataBindingComponent bindingComponent, View root) {
        // The 9 is the size of the returned views array, slots 0 through 8, and matches the
        // highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives during the
        // bind sets a fresh bit and gets its own rebind, instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabledGetValue0 = null;
        float enabledActionButtonAlpha = 0.0f;
        boolean enabledActionButtonEnabled = false;

        AccountViewModel viewModel = mViewModel;

        boolean androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue = false;
        androidx.databinding.ObservableField<java.lang.Boolean> enabled = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasAccount
                    enabled = viewModel.getHasAccount();
                }
                // Registers the field in local slot 0, the single slot declared by the 1 passed to
                // super. Its later changes then arrive through onFieldChange with localFieldId 0.
                updateRegistration(0, enabled);


                if (enabled != null) {
                    // read viewModel.hasAccount.get()
                    enabledGetValue0 = enabled.get();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAccount.get())
            androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(enabledGetValue0);
        if((dirtyFlags & 0x7L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAccount.get()) ? 1.0f : 0.5f
        enabledActionButtonAlpha = androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue ? 1.0f : 0.5f;
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasAccount.get())
        enabledActionButtonEnabled = androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue;
        }
        // Example: if hasAccount holds true, the button gets alpha 1.0f and is enabled. If it
        // holds false or null, or the view model is null, the button gets 0.5f and is disabled.
        if ((dirtyFlags & 0x7L) != 0) {

                // View.setAlpha exists only from API level 11, so older devices get the enabled
                // flag without the dimming.
                if (getBuildSdkInt() >= 11) {

                    this.actionButton.setAlpha(enabledActionButtonAlpha);
                }
            this.actionButton.setEnabled(enabledActionButtonEnabled);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> Enabled, int fieldId) {
        // ObservableField.set notifies with field id 0, meaning the whole value, so only that
        // marks bit 0x1. Returning true makes the base class schedule a rebind; false leaves the
        // views alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AccountViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    private CardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot, not passed in slot order. For example, bindings[5], which
        // is guidelineEnd in sViewsWithIds, goes ahead of bindings[4], which is guidelineStart.
        // Swapping two arguments of the same type still compiles, so check the indexes against
        // sViewsWithIds when editing.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
        );
        this.actionButton.setTag(null);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted and other ids return false. A value of another type fails
        // the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
