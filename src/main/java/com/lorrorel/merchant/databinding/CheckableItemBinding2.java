package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a list row that has a checkbox, a details column and four text views.
 */
public abstract class CheckableItemBinding2 extends ViewDataBinding {

  public final CheckBox selectCheckBox;
  public final ConstraintLayout itemLayout;
  public final LinearLayout detailsLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView priceText;
  public final TextView statusText;

  protected CheckableItemBinding2(Object obj, View view, int i,
                                  CheckBox checkBox,
                                  ConstraintLayout itemLayout,
                                  LinearLayout linearLayout,
                                  TextView tvAddress,
                                  TextView tvPhoneNumber,
                                  TextView tvScheduledPrice,
                                  TextView tvStatus) {
    // Parameter names differ from field names. tvAddress becomes titleText, tvPhoneNumber becomes
    // subtitleText and tvScheduledPrice becomes priceText, so callers must pass views in this
    // order.
    super(obj, view, i);
    this.selectCheckBox = checkBox;
    this.itemLayout = itemLayout;
    this.detailsLayout = linearLayout;
    this.titleText = tvAddress;
    this.subtitleText = tvPhoneNumber;
    this.priceText = tvScheduledPrice;
    this.statusText = tvStatus;
  }
}
