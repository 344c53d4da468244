/*
 * Finds a button, a content layout, an image, an options layout, four text views and a toolbar in
 * a CoordinatorLayout screen and passes them to ScrollableContentBinding. It also holds a
 * ProductViewModel variable. The constructor maps a ten-slot array, passes slot 0 as the
 * coordinator and slots 1 to 9 as the other views, tags the root and sets the full-rebind bit 0x2.
 * setViewModel, or setVariable with BR.viewModel, stores the model, raises 0x1, notifies observers
 * and schedules a rebind. executeBindings then clears the flags without reading the model.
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
import com.lorrorel.merchant.viewmodel.ProductViewModel;

/**
 * Product details: picture, texts, price, status, the option list and the change-availability button.
 */
public class ProductBinding extends ScrollableContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9; slot 0 is the CoordinatorLayout root.
        sViewsWithIds.put(R.id.btnChangeProduct, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.ivPImage, 3);
        sViewsWithIds.put(R.id.llOptions, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvSubtitle, 6);
        sViewsWithIds.put(R.id.tvPrice, 7);
        sViewsWithIds.put(R.id.tvStatus, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    @Nullable
    private ProductViewModel mViewModel;
    // dirty bits: 0x1L viewModel, 0x2L invalidateAll
    private long mDirtyFlags = -1L;

    public ProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus nine ids. The largest slot, 9, must stay below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slot 0 is passed second, and two
        // nulls fill slots this layout has no view for.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , null
            , null
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
        );
        // Clears the layout tag on the coordinator view before the binding tag is put on root.
        this.mCoordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops any pending 0x1, as a full rebind covers the view model too.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings, because the field starts at -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled; other ids return false. A value that is not a
        // ProductViewModel throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ProductViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductViewModel ViewModel) {
        // The model is stored before the lock is taken. A null model is accepted and still marks
        // the binding dirty.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // After construction this gives 0x2 | 0x1 = 0x3; executeBindings clears both at once.
            mDirtyFlags |= 0x1L;
        }
        // Observers listening for BR.viewModel on this binding are told it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ProductViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; the model's fields are not observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags; mViewModel is not read and the views keep their layout
            // values.
            mDirtyFlags = 0;
        }
    }
}
