/*
 * Holds the views of a searchable list layout as typed, non-null fields filled once by a subclass,
 * so callers reach the input, list and progress bar directly.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as View, so the toolbar can be any view class, and toolbar-specific methods need a cast.
   */
  @NonNull
  public final View toolbar;

  /**
   * The two Guideline arguments differ only by position, with guidelineEnd coming before
   * guidelineStart.
   */
  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, Guideline guidelineEnd, Guideline guidelineStart,
      AppCompatImageView imageView, ProgressBar progressBar, RecyclerView recyclerView, View divider,
      TextView titleText, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }
}
