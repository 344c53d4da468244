/*
 * Binds a merchant list item whose root is a CardView. mapBindings fills six slots, and five of
 * them are passed to RadioItemBinding. The root card is kept in mRootCard because it is not passed
 * to the superclass. No variables or observed fields exist, so a binding pass only resets the
 * dirty flags.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class MerchantItemBindingImpl extends RadioItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * Holds the root card from slot 0; the base constructor receives only slots 1 to 5.
     */
    private final CardView mRootCard;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.clItemMerchant, 1);
        sparseIntArray.put(R.id.ivIcon, 2);
        sparseIntArray.put(R.id.tvTitle, 3);
        sparseIntArray.put(R.id.tvMsg, 4);
        sparseIntArray.put(R.id.rbChoose, 5);
    }

    public MerchantItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and five mapped ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change is never handled.
        return false;
    }

    private MerchantItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 5, the radio button,
        // comes before slots 4 and 3, the two text views.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (AppCompatImageView) bindings[2],
                (RadioButton) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);

        CardView cardView = (CardView) bindings[0];
        this.mRootCard = cardView;
        // Clearing the root's tag removes the marker that mapBindings used to find it, before
        // setRootTag attaches this binding to the root.
        cardView.setTag(null);

        setRootTag(root);

        // Queues the first binding pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
