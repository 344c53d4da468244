/*
 * Fills the view fields of LoadingMapBinding from the favourite-address map layout. mapBindings
 * walks the tree once and stores the root plus twelve mapped children in a thirteen-slot array.
 * The private constructor casts each to its concrete type and passes them by position into the
 * base constructor's 22 view parameters, with null in the ten positions this layout does not
 * provide. The root is then tagged, and invalidateAll requests a rebind, which only clears the
 * dirty flag because nothing is data-bound.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

/**
 * Favourite-address map: the map with its loading states and the selected address card.
 */
public class FavAddressMapBinding extends LoadingMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnConfirmFavAddress, 1);
        // Both progress views are CircularProgressIndicator: loadingIndicator at slot 2 becomes
        // the base's second argument, and progressIndicator at slot 8 its fifteenth. Swapping
        // these numbers would still cast cleanly but put each view in the other field.
        sViewsWithIds.put(R.id.loadingIndicator, 2);
        sViewsWithIds.put(R.id.fSelectedAddress, 3);
        sViewsWithIds.put(R.id.eventMapView, 4);
        sViewsWithIds.put(R.id.shimmerLayout, 5);
        sViewsWithIds.put(R.id.placeholderGroup, 6);
        sViewsWithIds.put(R.id.ivTargetLocation, 7);
        sViewsWithIds.put(R.id.progressIndicator, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.tvSubtitle, 10);
        sViewsWithIds.put(R.id.tvAddress, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public FavAddressMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root at slot 0 plus the ids 1 to 12 mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FavAddressMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match LoadingMapBinding's constructor exactly. The nulls hold
        // positions, so inserting or dropping one shifts every later view into a different field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            , null
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.lorrorel.merchant.view.customeview.CustomEventMapView) bindings[4]
            , (com.lorrorel.merchant.view.customeview.shimmer.ShimmerFrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , null
            , null
            , null
            , null
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
}
