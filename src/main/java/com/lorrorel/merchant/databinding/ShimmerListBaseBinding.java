package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorrorel.merchant.view.customeview.shimmer.ShimmerFrameLayout;

/**
 * Base for a list screen with shimmer loading, search, suggestions, an empty state and a footer.
 * It keeps only the views callers use.
 */
public abstract class ShimmerListBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnPrimary;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Group gpEmpty;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final LinearLayoutCompat llFooter;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rcvItems;

  @NonNull
  public final RecyclerView rcvSuggestions;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final View viewOverlay;

  @NonNull
  public final View viewBottomSpacer;

  /**
   * clRoot, cvContainer, both guidelines, ivMenu, ivHelp, tvHeader and tvHint are accepted but
   * never stored, so no field exposes them. Several runs of same-typed arguments (the
   * AppCompatImageView group, the TextView group) mean a reordered call compiles and silently
   * swaps views, so callers must keep this order.
   */
  protected ShimmerListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnPrimary, CircularProgressIndicator progressIndicator,
      ConstraintLayout clRoot, ConstraintLayout clMain, CardView cvContainer,
      LinearLayoutCompat llContainer, NestedScrollView nestedScrollView, View separator,
      EditText etSearch, ConstraintLayout clSearch, ShimmerFrameLayout shimmerLayout,
      Guideline guidelineStart, Guideline guidelineEnd, Group gpEmpty, AppCompatImageView ivBack,
      AppCompatImageView ivNotification, AppCompatImageView ivMenu, AppCompatImageView ivClose,
      AppCompatImageView ivSearch, AppCompatImageView ivSort, LinearLayoutCompat llFooter,
      LinearLayout llEmpty, RecyclerView rcvItems, RecyclerView rcvSuggestions,
      AppCompatImageView ivHelp, TextView tvHeader, TextView tvTitle, TextView tvHint,
      TextView tvSubtitle, AppCompatTextView tvCount, TextView tvError, View viewOverlay,
      View viewBottomSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Every stored field is declared @NonNull, so each view assigned here has to be present in the
    // layout that subclasses map.
    this.btnPrimary = btnPrimary;
    this.progressIndicator = progressIndicator;
    this.clMain = clMain;
    this.llContainer = llContainer;
    this.nestedScrollView = nestedScrollView;
    this.separator = separator;
    this.etSearch = etSearch;
    this.clSearch = clSearch;
    this.shimmerLayout = shimmerLayout;
    this.gpEmpty = gpEmpty;
    this.ivBack = ivBack;
    this.ivNotification = ivNotification;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.llFooter = llFooter;
    this.llEmpty = llEmpty;
    this.rcvItems = rcvItems;
    this.rcvSuggestions = rcvSuggestions;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvCount = tvCount;
    this.tvError = tvError;
    this.viewOverlay = viewOverlay;
    this.viewBottomSpacer = viewBottomSpacer;
  }
}
