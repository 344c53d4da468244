/*
 * Holds the race-details views as public final fields for a subclass that inflates the layout. The
 * only constructor takes the binding component, root and local field count for ViewDataBinding,
 * plus 24 views by position. It keeps sixteen of those views as fields and leaves the other eight
 * without one.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class RaceDetailsBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDestination;

  @NonNull
  public final ConstraintLayout clPickup;

  @NonNull
  public final AppCompatEditText etRaceNote;

  @NonNull
  public final AppCompatEditText etRaceTitle;

  /**
   * A ConstraintLayout Group, so its visibility applies to every view it references.
   */
  @NonNull
  public final Group gpDestinationContact;

  @NonNull
  public final Group gpPickupContact;

  @NonNull
  public final AppCompatImageView ivDestination;

  @NonNull
  public final AppCompatImageView ivPickup;

  /**
   * Typed as a plain View, so toolbar-specific calls need a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final Button tvConfirm;

  @NonNull
  public final TextView tvDestinationAddress;

  @NonNull
  public final TextView tvDestinationCodeActivated;

  @NonNull
  public final TextView tvDestinationContact;

  @NonNull
  public final TextView tvPickupAddress;

  @NonNull
  public final TextView tvPickupCodeActivated;

  @NonNull
  public final TextView tvPickupContact;

  /**
   * Views are matched purely by position. Runs of same-typed parameters (five AppCompatImageViews
   * and eleven TextViews) compile in any order, so a subclass must pass them exactly as declared.
   * ivDestinationpin, ivNotepin, ivPickuppin, the two contact labels, tvEndOfRace, tvRaceTitle and
   * tvStartOfRace get no field.
   */
  protected RaceDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDestination, ConstraintLayout clPickup, AppCompatEditText etRaceNote,
      AppCompatEditText etRaceTitle, Group gpDestinationContact, Group gpPickupContact,
      AppCompatImageView ivDestination, AppCompatImageView ivDestinationpin,
      AppCompatImageView ivNotepin, AppCompatImageView ivPickup, AppCompatImageView ivPickuppin,
      View toolbar, Button tvConfirm, TextView tvDestinationAddress,
      TextView tvDestinationCodeActivated, TextView tvDestinationContact,
      TextView tvDestinationContactLabel, TextView tvEndOfRace, TextView tvPickupAddress,
      TextView tvPickupCodeActivated, TextView tvPickupContact, TextView tvPickupContactLabel,
      TextView tvRaceTitle, TextView tvStartOfRace) {
    // _localFieldCount is passed straight to ViewDataBinding and sizes its observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDestination = clDestination;
    this.clPickup = clPickup;
    this.etRaceNote = etRaceNote;
    this.etRaceTitle = etRaceTitle;
    this.gpDestinationContact = gpDestinationContact;
    this.gpPickupContact = gpPickupContact;
    this.ivDestination = ivDestination;
    this.ivPickup = ivPickup;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvDestinationAddress = tvDestinationAddress;
    this.tvDestinationCodeActivated = tvDestinationCodeActivated;
    this.tvDestinationContact = tvDestinationContact;
    this.tvPickupAddress = tvPickupAddress;
    this.tvPickupCodeActivated = tvPickupCodeActivated;
    this.tvPickupContact = tvPickupContact;
  }
}
