/*
 * Connects the race-details layout, which has no expressions, to its base class. A static table
 * maps 24 view ids to slots 1 to 24, and mapBindings fills a 25-slot array from the root. The
 * private constructor hands those slots to RaceDetailsBaseBinding in that constructor's argument
 * order and keeps the slot-0 LinearLayout itself. The dirty mask only records that a pass is
 * pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class RaceDetailsBinding extends RaceDetailsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Filled once in the static block; each slot number here must equal the index the constructor
   * reads for that view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ivPickuppin, 2);
    sViewsWithIds.put(R.id.tvStartOfRace, 3);
    sViewsWithIds.put(R.id.clPickup, 4);
    sViewsWithIds.put(R.id.ivPickup, 5);
    sViewsWithIds.put(R.id.tvPickupAddress, 6);
    sViewsWithIds.put(R.id.gpPickupContact, 7);
    sViewsWithIds.put(R.id.tvPickupContactLabel, 8);
    sViewsWithIds.put(R.id.tvPickupContact, 9);
    sViewsWithIds.put(R.id.tvPickupCodeActivated, 10);
    sViewsWithIds.put(R.id.ivDestinationpin, 11);
    sViewsWithIds.put(R.id.tvEndOfRace, 12);
    sViewsWithIds.put(R.id.clDestination, 13);
    sViewsWithIds.put(R.id.ivDestination, 14);
    sViewsWithIds.put(R.id.tvDestinationAddress, 15);
    // The id is R.id.gpDeatinationContact, and slot 16 is passed as the gpDestinationContact
    // argument, so the layout id and this entry have to change together.
    sViewsWithIds.put(R.id.gpDeatinationContact, 16);
    sViewsWithIds.put(R.id.tvDestinationContactLabel, 17);
    sViewsWithIds.put(R.id.tvDestinationContact, 18);
    sViewsWithIds.put(R.id.tvDestinationCodeActivated, 19);
    sViewsWithIds.put(R.id.ivNotepin, 20);
    sViewsWithIds.put(R.id.tvRaceTitle, 21);
    sViewsWithIds.put(R.id.etRaceTitle, 22);
    sViewsWithIds.put(R.id.etRaceNote, 23);
    sViewsWithIds.put(R.id.tvConfirm, 24);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public RaceDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is slot 0 for the root plus the 24 id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private RaceDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0, so nothing observable is registered. Arguments follow the superclass
    // order, not slot order: the first argument, clDestination, is slot 13, and clPickup is slot
    // 4.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[13]
        , (ConstraintLayout) bindings[4]
        , (AppCompatEditText) bindings[23]
        , (AppCompatEditText) bindings[22]
        , (Group) bindings[16]
        , (Group) bindings[7]
        , (AppCompatImageView) bindings[14]
        , (AppCompatImageView) bindings[11]
        , (AppCompatImageView) bindings[20]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[2]
        , (View) bindings[1]
        , (Button) bindings[24]
        , (TextView) bindings[15]
        , (TextView) bindings[19]
        , (TextView) bindings[18]
        , (TextView) bindings[17]
        , (TextView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[21]
        , (TextView) bindings[3]
        );
    // Slot 0 is the root LinearLayout; it is kept here and not passed to the superclass.
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit set, and any nonzero mask counts as pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view takes a bound value, so the pass only marks the binding clean.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The binding holds no variables, so every id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
