/*
 * Concrete data binding for a promo dialog layout with nine id-named views under a root
 * ConstraintLayout and no includes. The public constructor maps the tree into ten slots. The
 * private constructor passes nine of them to SheetBinding, keeps slot 0 in its own root field,
 * clears that view's tag, tags the inflated view with this binding and schedules a pass.
 * dirtyFlags holds the only state: invalidateAll sets it to 1, executeBindings clears it and
 * hasPendingBindings tests it.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public class PromoDialogBinding extends SheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.guidelineStart, 1);
        VIEW_IDS.put(R.id.guidelineEnd, 2);
        VIEW_IDS.put(R.id.ivClose, 3);
        VIEW_IDS.put(R.id.ivPicture, 4);
        VIEW_IDS.put(R.id.tvTitle, 5);
        VIEW_IDS.put(R.id.tvText, 6);
        VIEW_IDS.put(R.id.dv1, 7);
        VIEW_IDS.put(R.id.rcvPopUpPromo, 8);
        VIEW_IDS.put(R.id.tvButton1, 9);
    }

    /**
     * The value -1 marks the binding pending from construction until the first pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout root;

    public PromoDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: slot 0 for the root ConstraintLayout and slots 1 to 9 for the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here (localFieldCount 0), so every change returns false.
        return false;
    }

    private PromoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows SheetBinding's parameters, not the slot numbers. The dv1 view in slot
        // 7 comes first, guidelineEnd (slot 2) precedes guidelineStart (slot 1), and tvText (slot
        // 6) precedes tvTitle (slot 5).
        super(bindingComponent,
                root,
                0,
                (View) bindings[7],
                (Guideline) bindings[2],
                (Guideline) bindings[1],
                (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[4],
                (RecyclerView) bindings[8],
                (Button) bindings[9],
                (TextView) bindings[6],
                (TextView) bindings[5]);
        // The field this.root holds the slot 0 ConstraintLayout, while the bare root passed to
        // setRootTag is the constructor parameter.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variableId without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
