/*
 * Concrete MapBinding for the choose-on-map layout. mapBindings fills a seven-slot array: slot 0
 * is the root CoordinatorLayout and slot 4 is the binding of the included layout_map_address. The
 * included binding is tracked as local field 0 and registered as a child, so invalidation, pending
 * checks, the lifecycle owner and binding execution are all passed on to it. A StatusViewModel can
 * be set directly or through setVariable with BR.viewModel. Either way it sets bit 0x2 and
 * requests a rebind.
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
import com.lorrorel.merchant.viewmodel.StatusViewModel;

/**
 * Choose-on-map screen: the map, the centre pin, the confirm button and the included pick-up and
 * destination fields.
 */
public class MapConfirmBinding extends MapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The seven slots match the count given to mapBindings. The include sits under slot 0 and
        // its binding is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] {"layout_map_address"},
                new int[] {4},
                new int[] {R.layout.layout_map_address});
        // The ids skip slot 4, which belongs to the include. For example, mapView is read from
        // slot 5 and cast to CustomEventMapView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnConfirm, 1);
        sViewsWithIds.put(R.id.ivDialogLocation, 2);
        sViewsWithIds.put(R.id.ivPinMap, 3);
        sViewsWithIds.put(R.id.mapView, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    // dirty bits: 0x1L mapAddress, 0x2L viewModel, 0x4L invalidateAll
    private long mDirtyFlags = -1L;

    public MapConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MapConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room for the included binding as field 0. Slot 0 is cast
        // to CoordinatorLayout and becomes cdMain.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (PickupDestinationBindingImpl) bindings[4]
            , (com.lorrorel.merchant.view.customeview.CustomEventMapView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
        );
        this.cdMain.setTag(null);
        // This makes mapAddress a child binding, so it is rebound as part of this one.
        setContainedBinding(this.mapAddress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so a full refresh also covers the address fields.
        mapAddress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mapAddress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StatusViewModel ViewModel) {
        // The model is stored before its bit is set. notifyPropertyChanged(BR.viewModel) then
        // tells observers of this binding that the property changed, before the rebind is
        // requested.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapAddress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMapAddress((PickupDestinationBindingImpl) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMapAddress(PickupDestinationBindingImpl MapAddress, int fieldId) {
        // Only a whole-binding change of the include, BR._all, sets bit 0x1 and asks for a rebind.
        // Other field ids return false.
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
        // All bits are cleared here, including the view model bit 0x2, and only the included
        // binding is executed. No view of this layout reads the view model.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mapAddress);
    }
}
