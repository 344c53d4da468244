/*
 * Base binding for a search field inside a card, keeping the auto-complete input, icon, card and
 * hint text as final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SearchFieldBinding extends ViewDataBinding {

    @NonNull
    public final AutoCompleteTextView etSearch;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final CardView cvSearch;
    @NonNull
    public final TextView tvHint;

    /**
     * Subclasses pass non-null views in this order: input, icon, card, two LinearLayouts, then the
     * hint text.
     */
    protected SearchFieldBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull AutoCompleteTextView etSearch, @NonNull ImageView ivIcon, @NonNull CardView cvSearch, @NonNull LinearLayout llSearch, @NonNull LinearLayout llSearchLeft, @NonNull TextView tvHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivIcon = ivIcon;
        this.cvSearch = cvSearch;
        this.tvHint = tvHint;
    }
}
