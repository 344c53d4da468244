/*
 * Holds typed references to the history layout's views, received positionally from a concrete
 * subclass and exposed as public final fields for callers to read.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HistoryBinding2 extends ViewDataBinding {
    public final ImageButton searchHistoryButton;
    public final RecyclerView historyList;
    public final RelativeLayout fromDateLayout;
    public final RelativeLayout toDateLayout;
    public final View toolbar;
    public final TextView fromDateText;
    public final TextView noItemText;
    public final TextView toDateText;

    /**
     * The subclass casts must line up with this parameter order. dateFrom, dateTo, ivFromDate and
     * ivToDate are accepted but not stored, so those four views have no field here; fromDateText
     * and toDateText are the stored text views.
     */
    protected HistoryBinding2(final Object _bindingComponent, final View _root, final int _localFieldCount, final TextView dateFrom, final TextView dateTo, final AppCompatImageView ivFromDate, final ImageButton searchHistoryButton, final AppCompatImageView ivToDate, final RecyclerView historyList, final RelativeLayout fromDateLayout, final RelativeLayout toDateLayout, final View toolbar, final TextView fromDateText, final TextView noItemText, final TextView toDateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchHistoryButton = searchHistoryButton;
        this.historyList = historyList;
        this.fromDateLayout = fromDateLayout;
        this.toDateLayout = toDateLayout;
        this.toolbar = toolbar;
        this.fromDateText = fromDateText;
        this.noItemText = noItemText;
        this.toDateText = toDateText;
    }
}
