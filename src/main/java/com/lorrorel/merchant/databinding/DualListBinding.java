/*
 * Base binding for a layout with two RecyclerViews and a title TextView, each stored once as a
 * final field.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DualListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rcvProduct;
    @NonNull
    public final RecyclerView rcvSubCategory;
    @NonNull
    public final TextView tvCategory;

    /**
     * The first list goes to rcvProduct and the second to rcvSubCategory, so subclasses must pass
     * them in that order.
     */
    protected DualListBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull RecyclerView rcvFirst, @NonNull RecyclerView rcvSecond, @NonNull TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvProduct = rcvFirst;
        this.rcvSubCategory = rcvSecond;
        this.tvCategory = tvTitle;
    }
}
