/*
 * Base binding for a payment products dialog that also provides the static inflate entry points.
 * The one-argument inflate uses the default DataBindingComponent and delegates to the deprecated
 * two-argument form. That form inflates R.layout.dialog_payment_products without a parent and
 * casts the result to this class. The constructor receives 13 views but keeps only the coordinator
 * layout, one card, the search field and the list.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public abstract class PaymentProductsDialogBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;

    public final CardView cardView;

    public final EditText searchInput;

    public final RecyclerView recyclerView;

    protected PaymentProductsDialogBinding(Object dataBindingComponent,
                                           View root,
                                           int localFieldCount,
                                           ConstraintLayout clTopSheet,
                                           CoordinatorLayout coordinator,
                                           CardView cvDialogClose,
                                           CardView cardView,
                                           EditText editText,
                                           Guideline guideline1,
                                           Guideline guideline2,
                                           Group group,
                                           AppCompatImageView imageView,
                                           AppCompatImageView imageView2,
                                           RecyclerView recyclerView,
                                           TextView textView,
                                           View view) {
        // localFieldCount is handed to ViewDataBinding unchanged.
        super(dataBindingComponent, root, localFieldCount);
        // coordinatorLayout takes the parameter named coordinator, not clTopSheet, and searchInput
        // is the EditText passed as editText.
        this.coordinatorLayout = coordinator;
        this.cardView = cardView;
        this.searchInput = editText;
        this.recyclerView = recyclerView;
    }

    /**
     * Calls the overload below with DataBindingUtil's default component, so a component set as the
     * global default applies here too.
     */
    public static PaymentProductsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentProductsDialogBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToParent false, the root comes back unattached and the
        // caller must add it to a container or window. The cast assumes the layout's binding is a
        // subclass of this class; otherwise it fails with a ClassCastException.
        return (PaymentProductsDialogBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_payment_products, null, false, component);
    }
}
