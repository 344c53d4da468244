/*
 * Concrete data binding for a trip detail screen: a LinearLayout root, a ConstraintLayout in slot
 * 1, a map view, a courier title card and two included layouts. Each included binding is
 * registered as a child and observed as its own local field. Field 0 sets bit 1 of dirtyFlags,
 * field 1 sets bit 2, and invalidateAll sets 4 and cascades to both children. executeBindings
 * clears the flags and runs both children, and hasPendingBindings checks the flags and then each
 * child in turn.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.CustomEventMapView;

public class TripDetailBinding extends MapCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // setIncludes(0, ...) puts layout_driver_detail, found inside the root, into slot 3.
        // setIncludes(1, ...) puts layout_destination, found inside the slot 1 ConstraintLayout,
        // into slot 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(0,
                new String[]{"layout_driver_detail"},
                new int[]{3},
                new int[]{R.layout.layout_driver_detail});
        INCLUDES.setIncludes(1,
                new String[]{"layout_destination"},
                new int[]{2},
                new int[]{R.layout.layout_destination});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tripMapView, 4);
        VIEW_IDS.put(R.id.cardCourierTitle, 5);
        VIEW_IDS.put(R.id.icCourierName, 6);
        VIEW_IDS.put(R.id.tvCouirierTitle, 7);
        VIEW_IDS.put(R.id.ivDriverCar, 8);
    }

    /**
     * The value -1 keeps the binding pending from construction until the first pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public TripDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    /**
     * Example: flags are 4 after invalidateAll, a driver-detail _all change raises them to 5, and
     * a destination change then gives 7.
     */
    private boolean onChangeDriverDetail(SearchFieldBinding driverDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDestination(OrderSummaryBinding3 destination, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Both children run after the flags are cleared, infoSection first.
        ViewDataBinding.executeBindingsOn(infoSection);
        ViewDataBinding.executeBindingsOn(actionSection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (infoSection.hasPendingBindings()) {
            return true;
        }
        // Either child being pending is enough to report true.
        if (actionSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        infoSection.invalidateAll();
        actionSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the SearchFieldBinding and field 1 is the OrderSummaryBinding3,
        // matching the localFieldCount of 2 in the super call; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDriverDetail((SearchFieldBinding) object, fieldId);
            case 1:
                return onChangeDestination((OrderSummaryBinding3) object, fieldId);
        }
        return false;
    }

    private TripDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                2,
                (CardView) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[8],
                (SearchFieldBinding) bindings[2],
                (OrderSummaryBinding3) bindings[3],
                (ConstraintLayout) bindings[1],
                (CustomEventMapView) bindings[4],
                (TextView) bindings[7]);
        // Both children are registered before invalidateAll, so the first pass and later rebind
        // requests cover them.
        setContainedBinding(infoSection);
        setContainedBinding(actionSection);
        layoutRoute.setTag(null);
        // rootLayout is slot 0, separate from the slot 1 ConstraintLayout passed to the
        // superclass.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Here root is the constructor parameter, the whole inflated tree.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
