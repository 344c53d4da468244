/*
 * Holds typed references to the views of a courier row and inflates that row's layout. The static
 * inflate calls resolve the layout resource through inflateInternal, which builds a concrete
 * subclass. That subclass passes the looked-up views to the protected constructor in fixed order,
 * and the constructor copies most of them into public final fields. Callers work with the views
 * only through those fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public abstract class CourierItemBinding extends ViewDataBinding {
  /**
   * Filled from the iconImage argument, so it is whatever view the subclass passes in that
   * position.
   */
  public final AppCompatImageView ivDriverPhoto;

  public final AppCompatImageView arrowImage;

  public final CardView vehicleCard;

  public final LinearLayout detailsLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView nameText;

  public final TextView phoneText;

  public final TextView priceText;

  public final TextView statusText;

  public final TextView timeText;

  public final View separatorOne;

  public final View separatorTwo;

  public final View separatorThree;

  public final View separatorFour;

  /**
   * Receives the errorMessage constructor argument, the FrameLayout passed second among the views.
   */
  public final FrameLayout cardFrame;

  public final LinearLayout llHistory;

  /**
   * Argument order is positional and must match the subclass casts. groupItem and labelText are
   * taken but not stored; cardView is exposed as llHistory.
   */
  protected CourierItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardView, FrameLayout errorMessage, Group groupItem,
      AppCompatImageView iconImage, AppCompatImageView arrowImage, CardView vehicleCard,
      LinearLayout detailsLayout, TextView labelText, TextView titleText, TextView subtitleText,
      TextView nameText, TextView phoneText, TextView priceText, TextView statusText,
      TextView timeText, View separatorOne, View separatorTwo, View separatorThree,
      View separatorFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDriverPhoto = iconImage;
    this.arrowImage = arrowImage;
    this.vehicleCard = vehicleCard;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.separatorFour = separatorFour;
    this.cardFrame = errorMessage;
    this.llHistory = cardView;
  }

  /**
   * Delegates with DataBindingUtil's default component and passes root and attachToRoot on
   * unchanged.
   */
  @NonNull
  public static CourierItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourierItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root. With false and a non-null root,
    // root only supplies layout parameters and the caller attaches the view later.
    return ViewDataBinding.<CourierItemBinding>inflateInternal(inflater, R.layout.item_courier, root, attachToRoot, component);
  }
}
