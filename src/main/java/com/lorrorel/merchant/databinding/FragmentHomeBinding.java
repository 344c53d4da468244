/*
 * Declares the view references of the home screen, which subclasses fill in through the protected
 * constructor. The constructor receives more views than it keeps: the account indicator card, the
 * info layout, the guidelines, the title, search and subtitle texts, the search icon and others
 * are accepted but not stored. Several fields hold a view passed under a different parameter name,
 * so what a field refers to follows the constructor argument assigned to it, not the field name.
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

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final CardView cardHeader;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clMiddle;

  /**
   * Holds the llInfo argument. The llTop name comes from no parameter.
   */
  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ConstraintLayout clEmpty;

  /**
   * The shimmer container comes from the app's own custom view package, not from a library widget.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final AppCompatImageView ivFirst;

  @NonNull
  public final AppCompatImageView ivSecond;

  @NonNull
  public final AppCompatImageView ivThird;

  @NonNull
  public final AppCompatImageView ivFourth;

  /**
   * Holds the ivFilter argument rather than a view with a matching name.
   */
  @NonNull
  public final AppCompatImageView ivFifth;

  /**
   * Holds the ivLogo argument. The ivSix argument is not stored anywhere.
   */
  @NonNull
  public final AppCompatImageView ivSixth;

  /**
   * A nested binding for an included layout, typed as SettingsFormBinding, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final SettingsFormBinding includeToolbar;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView rvFirst;

  @NonNull
  public final RecyclerView rvSecond;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  /**
   * Unlike the other text fields, this one is an AppCompatTextView, so a subclass must pass that
   * type here.
   */
  @NonNull
  public final AppCompatTextView tvFifth;

  @NonNull
  public final TextView tvSixth;

  @NonNull
  public final View viewFooter;

  /**
   * Subclasses must pass the views in exactly this parameter order. Neighbouring parameters of the
   * same type, such as the many AppCompatImageView and TextView ones, can be swapped without a
   * compile error and would then bind the wrong views.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction, CircularProgressIndicator progressIndicator, CardView cardHeader,
      ConstraintLayout clTop, ConstraintLayout clMiddle, CardView cvAccountIndicator,
      LinearLayoutCompat llInfo, ConstraintLayout clInfo, NestedScrollView nestedScroll,
      View viewBalanceDivider, View viewDivider, EditText etSearch, ConstraintLayout clEmpty,
      ShimmerFrameLayout shimmerLayout, Group groupContent, Guideline guidelineStart,
      Guideline guidelineEnd, AppCompatImageView ivEndOrder, AppCompatImageView ivFirst,
      AppCompatImageView ivSecond, AppCompatImageView ivHome, AppCompatImageView ivThird,
      AppCompatImageView ivFourth, AppCompatImageView ivFilter, AppCompatImageView ivLogo,
      SettingsFormBinding includeToolbar, LinearLayoutCompat llBottom, LinearLayout llFilter,
      RecyclerView rvFirst, RecyclerView rvSecond, AppCompatImageView searchIcon,
      AppCompatImageView ivSix, TextView tvTitle, TextView tvSearch, TextView tvFirst,
      TextView tvSecond, TextView tvThird, TextView tvSubtitle, TextView tvFourth,
      AppCompatTextView tvFifth, TextView tvSixth, View viewFooter) {
    // _localFieldCount sets how many observable fields a subclass may register with the base
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.progressIndicator = progressIndicator;
    this.cardHeader = cardHeader;
    this.clTop = clTop;
    this.clMiddle = clMiddle;
    this.llTop = llInfo;
    this.nestedScroll = nestedScroll;
    this.viewDivider = viewDivider;
    this.etSearch = etSearch;
    this.clEmpty = clEmpty;
    this.shimmerLayout = shimmerLayout;
    this.groupContent = groupContent;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.ivFourth = ivFourth;
    this.ivFifth = ivFilter;
    this.ivSixth = ivLogo;
    this.includeToolbar = includeToolbar;
    this.llBottom = llBottom;
    this.llFilter = llFilter;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
    this.tvSixth = tvSixth;
    this.viewFooter = viewFooter;
  }
}
