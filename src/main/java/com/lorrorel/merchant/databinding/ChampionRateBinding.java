/*
 * Concrete binding for a rating layout with no variables and no observed fields, so its only job
 * is to locate views and hand them to FavBlockBinding. The constructor maps 15 view slots, keeps
 * the ConstraintLayout at slot 0 itself and calls invalidateAll. executeBindings has nothing to
 * apply and just clears mDirtyFlags, so hasPendingBindings stays false until the next
 * invalidateAll.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class ChampionRateBinding extends FavBlockBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 through 14 come from view ids. Slot 0, the ConstraintLayout held in mboundView0, is
     * located without this table.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivRateOne, 1);
        sViewsWithIds.put(R.id.ivRateTwo, 2);
        sViewsWithIds.put(R.id.ivRateThree, 3);
        sViewsWithIds.put(R.id.ivRateFour, 4);
        sViewsWithIds.put(R.id.ivRateFive, 5);
        sViewsWithIds.put(R.id.tvFindChampion, 6);
        sViewsWithIds.put(R.id.cvRateStatus, 7);
        sViewsWithIds.put(R.id.tvStarStatus, 8);
        sViewsWithIds.put(R.id.clFavBlock, 9);
        sViewsWithIds.put(R.id.llViewReviews, 10);
        sViewsWithIds.put(R.id.ivCommentsDropDown, 11);
        sViewsWithIds.put(R.id.rvDriverRiviews, 12);
        sViewsWithIds.put(R.id.etRate, 13);
        sViewsWithIds.put(R.id.gpNoRate, 14);
    }

    /**
     * Kept here because the superclass constructor takes no argument for slot 0. Its tag is
     * cleared in the constructor.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ChampionRateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no data to push into the views, so clearing the flags is the whole bind.
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and nothing is registered, so no field change can trigger a rebind.
        return false;
    }

    private ChampionRateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five rating images go in as bindings[5], [4], [1], [3] and [2], which are
        // ivRateFive, ivRateFour, ivRateOne, ivRateThree and ivRateTwo. Arguments of the same type
        // must be matched to the superclass parameters by slot, not by position.
        super(bindingComponent, root, 0
            , (com.lorrorel.merchant.view.customeview.FavBlockChampionLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
