/*
 * Binds a payment method sheet whose layout includes a promo code layout, so it manages both its
 * own dirty flags and those of the included binding. mapBindings fills 30 slots using the include
 * table and the id table, and slot 2 holds the included DetailsBinding. onFieldChange treats that
 * child as local field 0, and it is attached as a contained binding. A change reported by the
 * child sets bit 1, while invalidateAll sets bit 2 and also invalidates the child. executeBindings
 * clears the flags and then runs the child's pending bindings, and hasPendingBindings is true if
 * either side has work.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public class PaymentSheetBindingImpl extends ScrollFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * Holds the root ConstraintLayout from slot 0, kept here because the base constructor is not
     * given it.
     */
    private final ConstraintLayout mRoot;

    static {
        // Size 30 matches the slot count passed to mapBindings. The include entry says the view in
        // slot 1 holds an include tagged layout_promo_code, whose binding is inflated from
        // R.layout.layout_promo_code and goes in slot 2.
        IncludedLayouts includedLayouts = new IncludedLayouts(30);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_promo_code"}, new int[]{2},
                new int[]{R.layout.layout_promo_code});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids start at slot 3, since slot 0 is the root, 1 is the include's parent and 2 is the
        // included binding.
        sparseIntArray.put(R.id.nsView, 3);
        sparseIntArray.put(R.id.llCash, 4);
        sparseIntArray.put(R.id.ivCash, 5);
        sparseIntArray.put(R.id.tvCash, 6);
        sparseIntArray.put(R.id.ivCheck, 7);
        sparseIntArray.put(R.id.llWallet, 8);
        sparseIntArray.put(R.id.ivWallet, 9);
        sparseIntArray.put(R.id.tvWallet, 10);
        sparseIntArray.put(R.id.tvWalletBal, 11);
        sparseIntArray.put(R.id.ivWalletCheck, 12);
        sparseIntArray.put(R.id.llCard, 13);
        sparseIntArray.put(R.id.ivCard, 14);
        sparseIntArray.put(R.id.tvCard, 15);
        sparseIntArray.put(R.id.ivCardCheck, 16);
        sparseIntArray.put(R.id.cvAddCard, 17);
        sparseIntArray.put(R.id.rcvCards, 18);
        sparseIntArray.put(R.id.tvAddCard, 19);
        sparseIntArray.put(R.id.llCorporate, 20);
        sparseIntArray.put(R.id.ivCorporate, 21);
        sparseIntArray.put(R.id.tvCorporate, 22);
        sparseIntArray.put(R.id.ivCorporateCheck, 23);
        sparseIntArray.put(R.id.dv1, 24);
        sparseIntArray.put(R.id.llPromoCode, 25);
        sparseIntArray.put(R.id.edtPromoCode, 26);
        sparseIntArray.put(R.id.btnApplyPromo, 27);
        sparseIntArray.put(R.id.tvChoosePromoCode, 28);
        sparseIntArray.put(R.id.rcvPromoCodes, 29);
    }

    public PaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private boolean onPromoCodeChanged(DetailsBinding detailsBinding, int fieldId) {
        // Only fieldId 0 marks bit 1 dirty and returns true; any other id from the child returns
        // false and leaves the flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The flags are cleared first and then the child gets its own pass, so the included layout
        // is refreshed together with this one.
        executeBindingsOn(includedItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is queried after this binding's lock is released, so the two locks are never
        // held at once.
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 2 rather than OR-ing it in, so a pending bit 1 is replaced; the flags
            // stay nonzero either way, and hasPendingBindings still reports work.
            mDirtyFlags = 2L;
        }
        // The child is invalidated too, so a full rebind also covers the included layout.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one (the count passed below is 1), so any other id returns
        // false.
        if (localFieldId != 0) {
            return false;
        }
        return onPromoCodeChanged((DetailsBinding) object, fieldId);
    }

    private PaymentSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed local field for the included binding. Slots 1 to 29 are
        // each passed once, with bindings[2] cast to DetailsBinding as the include.
        super(bindingComponent, root, 1, (TextView) bindings[27], (CardView) bindings[17],
                (View) bindings[24], (EditText) bindings[26], (DetailsBinding) bindings[2],
                (AppCompatImageView) bindings[14], (ImageView) bindings[16],
                (AppCompatImageView) bindings[5], (ImageView) bindings[7],
                (AppCompatImageView) bindings[21], (ImageView) bindings[23],
                (AppCompatImageView) bindings[9], (ImageView) bindings[12],
                (LinearLayout) bindings[13], (LinearLayout) bindings[4],
                (LinearLayout) bindings[20], (LinearLayout) bindings[1],
                (LinearLayout) bindings[25], (LinearLayout) bindings[8],
                (NestedScrollView) bindings[3], (RecyclerView) bindings[18],
                (RecyclerView) bindings[29], (TextView) bindings[19],
                (TextView) bindings[15], (TextView) bindings[6],
                (TextView) bindings[28], (TextView) bindings[22],
                (TextView) bindings[10], (TextView) bindings[11]);

        // Makes this binding the container of the included one, so the child's rebind requests are
        // routed through this binding.
        setContainedBinding(this.includedItem);

        // llFour's tag is cleared like the root's, so the markers that mapBindings read do not
        // remain on the views.
        this.llFour.setTag(null);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRoot = constraintLayout;
        constraintLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
