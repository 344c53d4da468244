/*
 * Maps a trip details screen with a CoordinatorLayout root onto the view fields of
 * OrderMapBinding: map view, trip and driver labels, rating layout, invoice list and complaint
 * button. The public constructor gathers 22 views by id into an array, and the private constructor
 * casts each slot into a superclass field. No fields are observed and no views are written, so
 * executeBindings only clears the dirty flag. setVariable accepts a TripReviewViewModel, but
 * setViewModel keeps no reference to it.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.view.customeview.CustomEventMapView;
import com.lorrorel.merchant.view.customeview.RatingLayout;
import com.lorrorel.merchant.viewmodel.TripReviewViewModel;

public class TripDetailsBinding extends OrderMapBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Slots 1 to 21 follow these numbers and slot 0 is the root; the casts in the private
    * constructor depend on that order, for example slot 21 is the complaint button.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long dirtyFlags;

   static {
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.mapView, 2);
      sViewsWithIds.put(R.id.tvTrip, 3);
      sViewsWithIds.put(R.id.tvDistance, 4);
      sViewsWithIds.put(R.id.tvTime, 5);
      sViewsWithIds.put(R.id.tvTripNumber, 6);
      sViewsWithIds.put(R.id.tvDistanceValue, 7);
      sViewsWithIds.put(R.id.tvTimeValue, 8);
      sViewsWithIds.put(R.id.dv1, 9);
      sViewsWithIds.put(R.id.ivDriverPhoto, 10);
      sViewsWithIds.put(R.id.tvDriverName, 11);
      sViewsWithIds.put(R.id.tvTripTime, 12);
      sViewsWithIds.put(R.id.ivRate, 13);
      sViewsWithIds.put(R.id.tvDriverRate, 14);
      sViewsWithIds.put(R.id.ivFavIcon, 15);
      sViewsWithIds.put(R.id.tvFavText, 16);
      sViewsWithIds.put(R.id.dv2, 17);
      sViewsWithIds.put(R.id.llRatingView, 18);
      sViewsWithIds.put(R.id.rcvInvoiceItems, 19);
      sViewsWithIds.put(R.id.tvComplaint, 20);
      sViewsWithIds.put(R.id.btnComplaint, 21);
   }

   public TripDetailsBinding(DataBindingComponent bindingComponent, View root) {
      // Twenty-two slots: the root plus the twenty-one mapped ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
   }

   private TripDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The zero says no observable fields are registered, which is why onFieldChange can return
      // false for every slot.
      super(bindingComponent, root, 0, (Button)bindings[21], (CoordinatorLayout)bindings[0], (View)bindings[9], (View)bindings[17], (AppCompatImageView)bindings[10], (AppCompatImageView)bindings[15], (AppCompatImageView)bindings[13], (RatingLayout)bindings[18], (CustomEventMapView)bindings[2], (RecyclerView)bindings[19], (View)bindings[1], (TextView)bindings[20], (TextView)bindings[4], (TextView)bindings[7], (TextView)bindings[11], (TextView)bindings[14], (TextView)bindings[16], (TextView)bindings[5], (TextView)bindings[8], (TextView)bindings[3], (TextView)bindings[6], (TextView)bindings[12]);
      this.dirtyFlags = -1L;
      // Clears the root's tag once the views are mapped.
      this.clMain.setTag((Object)null);
      this.setRootTag(root);
      // Replaces the -1 above with 2 and schedules the first pass.
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // True from construction or invalidateAll until the next executeBindings clears the flag.
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Any nonzero value makes hasPendingBindings report work; executeBindings only resets it.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No field is registered, so a change never leads to a rebind.
      return false;
   }

   /**
    * The view model is neither stored nor followed by a rebind, so the views stay as the layout
    * defines them.
    */
   @Override
   public void setViewModel(TripReviewViewModel viewModel) {
   }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // True for the viewModel id after handing the value to setViewModel; any other id returns
    // false.
    if (BR.viewModel == variableId) {
      setViewModel((TripReviewViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
