/*
 * Holds the seven views of a checkable product row as public final fields, so code holding the
 * binding can reach them directly. A subclass passes them in once through the constructor, and
 * ViewDataBinding receives the first three arguments.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding2 extends ViewDataBinding {

  public final CheckBox cbCheck;
  public final ConstraintLayout clProduct;
  public final LinearLayout llProductOptions;
  public final TextView tvDesc;
  public final TextView tvPName;
  public final TextView tvPrice;
  public final TextView tvReady;

  /**
   * The first three arguments go straight to ViewDataBinding. The other seven are assigned by
   * position, so the checkbox, container and options layout come first, followed by the four text
   * views from tvDesc to tvReady.
   */
  protected CheckableItemBinding2(Object obj, View view, int i,
                                  CheckBox checkBox,
                                  ConstraintLayout itemLayout,
                                  LinearLayout linearLayout,
                                  TextView tvAddress,
                                  TextView tvPhoneNumber,
                                  TextView tvScheduledPrice,
                                  TextView tvStatus) {
    // Parameter names differ from field names. tvAddress becomes tvDesc, tvPhoneNumber becomes
    // tvPName and tvScheduledPrice becomes tvPrice, so callers must pass views in this
    // order.
    super(obj, view, i);
    this.cbCheck = checkBox;
    this.clProduct = itemLayout;
    this.llProductOptions = linearLayout;
    this.tvDesc = tvAddress;
    this.tvPName = tvPhoneNumber;
    this.tvPrice = tvScheduledPrice;
    this.tvReady = tvStatus;
  }
}
