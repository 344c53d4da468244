/*
 * Wires a courier notice layout with a LinearLayout root to the view fields of
 * GuidelineActionBinding, with no variables or observable fields. The public constructor maps the
 * view tree into an eight-slot array, and the private constructor casts each slot into a
 * superclass field. invalidateAll then marks the binding dirty, so the first executeBindings only
 * clears that flag.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class CourierNoticeBinding extends GuidelineActionBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Slot 0 is the root and slots 1 to 7 follow the numbers put here, so the casts in the private
    * constructor depend on them.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long dirtyFlags;
   private final LinearLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.guidelineStart, 1);
      sViewsWithIds.put(R.id.guidelineEnd, 2);
      sViewsWithIds.put(R.id.ivCourier, 3);
      sViewsWithIds.put(R.id.ivNewLabel, 4);
      sViewsWithIds.put(R.id.tvTitle, 5);
      sViewsWithIds.put(R.id.tvMessage, 6);
      sViewsWithIds.put(R.id.tvButton, 7);
   }

   public CourierNoticeBinding(DataBindingComponent bindingComponent, View root) {
      // Eight is the array length: the root plus the seven ids above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   private CourierNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The zero tells the superclass there are no observable fields to watch.
      super(bindingComponent, root, 0, (Guideline)bindings[2], (Guideline)bindings[1], (AppCompatImageView)bindings[3], (AppCompatImageView)bindings[4], (Button)bindings[7], (TextView)bindings[6], (TextView)bindings[5]);
      this.dirtyFlags = -1L;
      this.rootLayout = (LinearLayout)bindings[0];
      // Clears the root view's tag once mapBindings has located the views.
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      // Replaces the -1 set above with 1 and schedules the first pass.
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
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }
}
