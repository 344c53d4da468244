/*
 * Abstract data-binding base for a transaction summary card with six text views. A subclass passes
 * the card and texts through the constructor, and the fields are fixed afterwards.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {
  public final CardView cvPayment;

  public final TextView tvTransactionAmount;

  public final TextView tvTransactionDate;

  public final TextView tvTransactionDesc;

  public final TextView tvTransactionRef;

  public final TextView tvTransactionStatus;

  public final TextView tvTransactionUserName;

  /**
   * All six text parameters share the TextView type, so the compiler cannot catch a misordered
   * argument.
   */
  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardSummary, TextView tvLabel, TextView tvValue, TextView tvTotal,
      TextView tvDate, TextView tvStatus, TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are paired with parameters by position, not name. cardSummary goes to cvPayment,
    // tvLabel to tvTransactionAmount, tvValue to tvTransactionDate, tvTotal to tvTransactionDesc,
    // tvDate to tvTransactionRef, tvStatus to tvTransactionStatus and tvNote to
    // tvTransactionUserName.
    this.cvPayment = cardSummary;
    this.tvTransactionAmount = tvLabel;
    this.tvTransactionDate = tvValue;
    this.tvTransactionDesc = tvTotal;
    this.tvTransactionRef = tvDate;
    this.tvTransactionStatus = tvStatus;
    this.tvTransactionUserName = tvNote;
  }
}
