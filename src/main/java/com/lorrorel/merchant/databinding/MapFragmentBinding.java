/*
 * Concrete binding for a map screen with one included sub-layout, built on MapScreenBinding2. The
 * static tables map 28 view ids to slots 2 to 29 and declare one include in slot 1, mapBindings
 * fills a 30-slot array from the root, and the private constructor casts each slot to its
 * base-class parameter. A long bit mask, mDirtyFlags, records pending work. invalidateAll and a
 * change reported by the included binding set its bits, hasPendingBindings checks them and the
 * included binding, and executeBindings clears them and runs the included binding's bindings.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.CustomEventMapView;

public class MapFragmentBinding extends MapScreenBinding2 {

    /**
     * Declares 30 slots, with one included layout found under root slot 0 and stored in slot 1.
     */
    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0 marks a change inside the included binding and bit 1 a full invalidation. The value -1
     * sets every bit, so the object counts as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(30);
        sIncludes = includedLayouts;
        // Index 0 is the view that holds the include; the arrays give the include's tag name, its
        // slot 1 and its layout resource.
        includedLayouts.setIncludes(0, new String[]{"layout_fare_estimate"}, new int[]{1}, new int[]{R.layout.layout_fare_estimate});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each entry maps a layout view id to its slot in the array mapBindings returns. The
        // constructor reads slots by these numbers, so changing one here means changing the
        // matching cast below.
        sparseIntArray.put(R.id.mapFrameLayout, 2);
        sparseIntArray.put(R.id.mapView, 3);
        sparseIntArray.put(R.id.cardWhereTo, 4);
        sparseIntArray.put(R.id.llMapAddress, 5);
        sparseIntArray.put(R.id.llPickupLayout, 6);
        sparseIntArray.put(R.id.tvMapPickupAddress, 7);
        sparseIntArray.put(R.id.llDestinationLayout, 8);
        sparseIntArray.put(R.id.tvMapDestinationAddress, 9);
        sparseIntArray.put(R.id.ivMyLocation, 10);
        sparseIntArray.put(R.id.ivDestinationLocation, 11);
        sparseIntArray.put(R.id.ivTargetLocation, 12);
        sparseIntArray.put(R.id.llConfirm, 13);
        sparseIntArray.put(R.id.btnConfirmAddress, 14);
        sparseIntArray.put(R.id.llNoService, 15);
        sparseIntArray.put(R.id.llRequestView, 16);
        sparseIntArray.put(R.id.llRideView, 17);
        sparseIntArray.put(R.id.llVehicleTypeList, 18);
        sparseIntArray.put(R.id.rcvMapVehicleType, 19);
        sparseIntArray.put(R.id.llPaymentType, 20);
        sparseIntArray.put(R.id.ivPaymentImage, 21);
        sparseIntArray.put(R.id.tvPaymentTypeName, 22);
        sparseIntArray.put(R.id.tvEst, 23);
        sparseIntArray.put(R.id.ivInfo, 24);
        sparseIntArray.put(R.id.ivGiftPromo, 25);
        sparseIntArray.put(R.id.viewLine, 26);
        sparseIntArray.put(R.id.btnRideNow, 27);
        sparseIntArray.put(R.id.ivRideLater, 28);
        sparseIntArray.put(R.id.ivMapCar, 29);
    }

    public MapFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root once and returns the 30-slot array the
        // private constructor consumes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private MapFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The 1 is the count of observed local fields, matching the single case in onFieldChange.
        // Slot 1 holds the included binding and slot 0 the root LinearLayout.
        super(bindingComponent, root, 1, (Button) objects[14], (Button) objects[27], (CardView) objects[4], (ImageView) objects[11], (ImageView) objects[25], (ImageView) objects[24], (ImageView) objects[29], (ImageView) objects[10], (ImageView) objects[21], (ImageView) objects[28], (ImageView) objects[12], (ToolbarBinding) objects[1], (LinearLayout) objects[13], (LinearLayout) objects[8], (LinearLayout) objects[0], (LinearLayout) objects[5], (LinearLayout) objects[15], (LinearLayout) objects[20], (LinearLayout) objects[6], (LinearLayout) objects[16], (LinearLayout) objects[17], (LinearLayout) objects[18], (FrameLayout) objects[2], (CustomEventMapView) objects[3], (RecyclerView) objects[19], (TextView) objects[23], (TextView) objects[9], (TextView) objects[7], (TextView) objects[22], (View) objects[26]);

        this.mDirtyFlags = -1L;

        // Links the included binding to this one as its container.
        setContainedBinding(this.layoutFareDetails);

        // Clears the binding tag that mapBindings used to find this view.
        this.clRoot.setTag(null);

        // setRootTag attaches this binding to root, so DataBindingUtil.getBinding(root) can find
        // it.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // Local field 0 is the included binding; any other index reports no change.
        switch (index) {
            case 0:
                return onChangeFareEstimate((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced by bit 1.
            this.mDirtyFlags = 2L;
        }

        // The included binding is invalidated too, because executeBindings only forwards to it.
        this.layoutFareDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding keeps this one pending even when no local bit is
        // set.
        if (this.layoutFareDetails.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before binding, so a change arriving during the
            // rebind sets bits again and causes another pass.
            this.mDirtyFlags = 0L;
        }

        // executeBindingsOn runs the included binding's pending bindings; no view of this layout
        // is bound directly here.
        executeBindingsOn(this.layoutFareDetails);
    }

    private boolean onChangeFareEstimate(ToolbarBinding toolbarBinding, int i) {
        // Only field id 0 sets bit 0 and reports a change; any other id returns false and leaves
        // the flags alone.
        switch(i) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }

                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
