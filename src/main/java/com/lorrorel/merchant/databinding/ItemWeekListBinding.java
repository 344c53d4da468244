/*
 * Abstract holder for a week row: the concrete binding supplies the row container and the start
 * and end date text views. They are stored in public final fields so callers can fill in the two
 * dates.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a week row.
 */
public abstract class ItemWeekListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llWeekMain;

    @NonNull
    public final TextView tvWeekStartDate;

    @NonNull
    public final TextView tvWeekEndDate;

    /**
     * The start view comes first, then the end view. A subclass that swapped the arguments would
     * swap what the two fields show.
     */
    protected ItemWeekListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llWeekMain
            , TextView tvWeekStartDate
            , TextView tvWeekEndDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llWeekMain = llWeekMain;
        this.tvWeekStartDate = tvWeekStartDate;
        this.tvWeekEndDate = tvWeekEndDate;
    }
}
