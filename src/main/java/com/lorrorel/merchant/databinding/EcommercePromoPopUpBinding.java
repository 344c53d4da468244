/*
 * Concrete data binding for a promo pop-up whose root ConstraintLayout contains one included
 * layout. The public constructor maps the inflated view tree into an eight-slot array. The private
 * constructor then passes the typed slots to ContentBinding, registers the included HeaderBinding
 * as a child and schedules a first pass. The long bitmask dirtyFlags records pending work:
 * invalidateAll sets it, a change reported by the included binding ORs in bit 1, and
 * executeBindings clears it and forwards the pass to the child.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;

public class EcommercePromoPopUpBinding extends ContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The size 8 matches the slot count given to mapBindings. setIncludes(0, ...) says the
        // view in slot 0, the root, holds the item_ecommerce_promo_single include, and that the
        // include's binding goes into slot 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0,
                new String[]{"item_ecommerce_promo_single"},
                new int[]{1},
                new int[]{R.layout.item_ecommerce_promo_single});
        // Each id maps to the slot where mapBindings stores that view, and the private constructor
        // casts slots 2 to 7 by position. Adding a view means adding an id here, raising the count
        // of 8 and extending the super call.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.guidelineStart, 2);
        VIEW_IDS.put(R.id.guidelineEnd, 3);
        VIEW_IDS.put(R.id.ivClose, 4);
        VIEW_IDS.put(R.id.ivPicture, 5);
        VIEW_IDS.put(R.id.rcvPopUpPromo, 6);
        VIEW_IDS.put(R.id.tvButton1, 7);
    }

    /**
     * Starting at -1 sets all 64 bits, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout root;

    public EcommercePromoPopUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    /**
     * Only a change reported with BR._all marks this binding dirty; any other field id returns
     * false and leaves dirtyFlags untouched. Example: after invalidateAll sets 2, and before
     * executeBindings runs, an _all change gives 2 | 1 = 3.
     */
    private boolean onChangePromoItem(HeaderBinding promoItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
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
        // The included binding's pending work runs in the same pass, after the local flags are
        // cleared.
        ViewDataBinding.executeBindingsOn(includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked as well, so a pending included binding keeps this binding pending
        // even when dirtyFlags is 0.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is the bit set by invalidateAll and is kept apart from bit 1, which
            // onChangePromoItem uses.
            dirtyFlags = 2L;
        }
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, matching the localFieldCount of 1 passed to
        // super; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangePromoItem((HeaderBinding) object, fieldId);
        }
        return false;
    }

    private EcommercePromoPopUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                1,
                (HeaderBinding) bindings[1],
                (Guideline) bindings[3],
                (Guideline) bindings[2],
                (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[5],
                (RecyclerView) bindings[6],
                (Button) bindings[7]);
        // setContainedBinding makes the included binding send its rebind requests through this
        // binding. It is done before invalidateAll so the first pass already covers the child.
        setContainedBinding(includedHeader);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Here root is the constructor parameter, the whole inflated view, not the field.
        // setRootTag stores this binding on that view so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
