package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {
  public final CardView cardSummary;

  public final TextView tvLabel;

  public final TextView tvValue;

  public final TextView tvTotal;

  public final TextView tvDate;

  public final TextView tvStatus;

  public final TextView tvNote;

  /**
   * Six TextView parameters in a row are matched to fields purely by position. A caller that
   * reorders them still compiles, but shows values in the wrong places.
   */
  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardSummary, TextView tvLabel, TextView tvValue, TextView tvTotal,
      TextView tvDate, TextView tvStatus, TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSummary = cardSummary;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
    this.tvTotal = tvTotal;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvNote = tvNote;
  }
}
