/*
 * Binds the cancel-reason dialog layout. The constructor maps the tree into an 11-slot array and
 * passes the two buttons, the title, the charge group, the close icon, the four radio buttons and
 * the charge text to the RatingOptionsBinding constructor, then queues a first rebind. There are
 * no variables or observed fields, so the dirty flag is set only by invalidateAll and cleared by
 * executeBindings, which writes nothing to the views.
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
 * Cancel-reason dialog: four reasons, the cancellation charge note and the two buttons.
 */
public class CancelOrderDialogBinding extends RatingOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers match the bindings[] indexes read in the constructor. For example,
        // R.id.rbOptionOne is slot 6 and is passed as the first RadioButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnCancel, 1);
        sViewsWithIds.put(R.id.btnConfirm, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.chargeGroup, 4);
        sViewsWithIds.put(R.id.ivClose, 5);
        sViewsWithIds.put(R.id.rbOptionOne, 6);
        sViewsWithIds.put(R.id.rbOptionTwo, 7);
        sViewsWithIds.put(R.id.rbOptionThree, 8);
        sViewsWithIds.put(R.id.rbOptionFour, 9);
        sViewsWithIds.put(R.id.tvCharge, 10);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty bits: 0x1L invalidateAll
    private long mDirtyFlags = -1L;

    public CancelOrderDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at index 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CancelOrderDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match RatingOptionsBinding's parameter list, and each cast must
        // match the view type in the layout, or construction throws ClassCastException; each null
        // fills a parameter with no view in this dialog.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , null
            , null
            , null
            , null
            , null
            , (android.widget.TextView) bindings[3]
            , null
            , null
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , null
            , null
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root under a
        // separate key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit exists, so a full invalidation and the constructor's first rebind look
            // the same.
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
        // Returns true for any id and keeps nothing; this class has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the local field count passed up is 0 and no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
