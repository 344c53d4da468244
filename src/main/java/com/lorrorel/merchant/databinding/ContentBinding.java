/*
 * Abstract data-binding base that keeps typed references to four views of one layout, one of them
 * a nested binding. A subclass passes every view into the constructor, and ViewDataBinding manages
 * the root and the binding component.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentBinding extends ViewDataBinding {
  /**
   * This is a binding for an included layout, so the views inside it are reached through this
   * object rather than through fields here.
   */
  public final HeaderBinding includedHeader;

  public final AppCompatImageView ivIcon;

  public final RecyclerView rcvList;

  public final Button btnAction;

  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderBinding includedHeader, Guideline guidelineStart, Guideline guidelineEnd,
      AppCompatImageView ivIcon, AppCompatImageView ivBadge, RecyclerView rcvList,
      Button btnAction) {
    // ViewDataBinding receives the root view and the local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.includedHeader = includedHeader;
    this.ivIcon = ivIcon;
    this.rcvList = rcvList;
    this.btnAction = btnAction;
  }
}
