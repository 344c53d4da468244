/*
 * Abstract data-binding base for a sheet layout with a header image, a list, a confirm button and
 * title and message texts. A subclass supplies all views through the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SheetBinding extends ViewDataBinding {
  public final AppCompatImageView ivHeader;

  public final RecyclerView rcvSheet;

  public final Button btnConfirm;

  public final TextView tvTitle;

  public final TextView tvMessage;

  /**
   * The first view parameter, v, precedes the guidelines. The header and close images share a
   * type, so ivHeader must be the first of the two.
   */
  protected SheetBinding(Object _bindingComponent, View _root, int _localFieldCount, View v,
      Guideline guidelineStart, Guideline guidelineEnd, AppCompatImageView ivHeader,
      AppCompatImageView ivClose, RecyclerView rcvSheet, Button btnConfirm, TextView tvTitle,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each kept field is filled from the parameter of the same name.
    this.ivHeader = ivHeader;
    this.rcvSheet = rcvSheet;
    this.btnConfirm = btnConfirm;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }
}
