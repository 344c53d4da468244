/*
 * Holds the address-sheet views as public final fields for a subclass that inflates the layout and
 * passes views by position. The constructor forwards the component, root and local field count to
 * ViewDataBinding. It copies 26 of its 33 view arguments into fields, many under names unlike
 * their parameters, so the source of a field is found only by reading the assignments. The class
 * has no binding logic of its own.
 */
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
 * Base of layout_where_going, WhereToGoFragment's address sheet: search, suggestions, favourites,
 * the selected address with its shimmer, and the empty states. Fields carry the names the
 * fragment reads.
 */
public abstract class ShimmerListBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final LinearLayoutCompat sheetLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as a plain View, and it receives the separator argument.
   */
  @NonNull
  public final View bottomContainer;

  @NonNull
  public final EditText etSearchLocation;

  @NonNull
  public final ConstraintLayout fSelectedAddress;

  @NonNull
  public final ShimmerFrameLayout loadingAnimation;

  /**
   * A ConstraintLayout Group, so its visibility applies to every view it references.
   */
  @NonNull
  public final Group skipLayout;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivWhereToGo;

  @NonNull
  public final AppCompatImageView emptyStateIcon;

  @NonNull
  public final AppCompatImageView noResultsIcon;

  @NonNull
  public final AppCompatImageView ivSkip;

  @NonNull
  public final LinearLayoutCompat noResultsView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  @NonNull
  public final RecyclerView favouritesRecycler;

  @NonNull
  public final TextView emptyStateContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvAddressTitle;

  @NonNull
  public final TextView tvAddressSubtitle;

  /**
   * Typed as View, so calling setText needs a cast; it receives the viewOverlay argument.
   */
  @NonNull
  public final View tvSkipLabel;

  @NonNull
  public final View viewBottomSpacer;

  @NonNull
  public final CardView searchContainer;

  /**
   * clRoot, both guidelines, ivMenu, ivHelp, tvHeader and tvHint are accepted but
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
    // _localFieldCount passes straight through and sizes ViewDataBinding's observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment pairs a field with the parameter at its position, not with a like-named one;
    // the list follows parameter order except for searchContainer, which is assigned last.
    this.btnConfirm = btnPrimary;
    this.progressBar = progressIndicator;
    this.constraintRoot = clMain;
    this.sheetLayout = llContainer;
    this.scrollView = nestedScrollView;
    this.bottomContainer = separator;
    this.etSearchLocation = etSearch;
    this.fSelectedAddress = clSearch;
    this.loadingAnimation = shimmerLayout;
    this.skipLayout = gpEmpty;
    // ivClear takes the ivBack argument, the 15th view, and the next four image fields take
    // ivNotification, ivClose, ivSearch and ivSort in turn, skipping ivMenu.
    this.ivClear = ivBack;
    this.ivWhereToGo = ivNotification;
    this.emptyStateIcon = ivClose;
    this.noResultsIcon = ivSearch;
    this.ivSkip = ivSort;
    this.noResultsView = llFooter;
    this.topContainer = llEmpty;
    // suggestionsRecycler takes rcvItems and favouritesRecycler takes rcvSuggestions; swapping the
    // two RecyclerView arguments would still compile.
    this.suggestionsRecycler = rcvItems;
    this.favouritesRecycler = rcvSuggestions;
    // The tvTitle field is not the tvTitle parameter: emptyStateContainer takes tvTitle, and the
    // tvTitle field takes tvSubtitle.
    this.emptyStateContainer = tvTitle;
    this.tvTitle = tvSubtitle;
    this.tvAddressTitle = tvCount;
    this.tvAddressSubtitle = tvError;
    this.tvSkipLabel = viewOverlay;
    this.viewBottomSpacer = viewBottomSpacer;
    // cvContainer is the fifth view argument but is stored last; it is the only CardView
    // parameter, so a view of another type passed here would not compile.
    this.searchContainer = cvContainer;
  }
}
