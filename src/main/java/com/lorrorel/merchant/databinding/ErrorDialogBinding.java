/*
 * Wires an error dialog layout with a ConstraintLayout root to the close icon, image, three text
 * views and two buttons held by DualButtonBinding. The public constructor collects the views by id
 * into an eight-slot array, and the private constructor casts each slot into a superclass field.
 * No variables or observable fields are bound, so executeBindings only clears the dirty flag that
 * invalidateAll set.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public class ErrorDialogBinding extends DualButtonBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Slot 0 holds the root and slots 1 to 7 follow these numbers; the constructor's casts rely on
    * this order.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.ivClose, 1);
      sViewsWithIds.put(R.id.ivImage, 2);
      sViewsWithIds.put(R.id.tvTitle, 3);
      sViewsWithIds.put(R.id.tvText, 4);
      sViewsWithIds.put(R.id.tvErrorText, 5);
      sViewsWithIds.put(R.id.tvButton1, 6);
      sViewsWithIds.put(R.id.tvButton2, 7);
   }

   public ErrorDialogBinding(DataBindingComponent bindingComponent, View root) {
      // Eight slots: the root plus the seven mapped ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   private ErrorDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero local fields, since nothing in this layout is observed.
      super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (AppCompatImageView)bindings[2], (Button)bindings[6], (Button)bindings[7], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[3]);
      this.dirtyFlags = -1L;
      this.rootLayout = (ConstraintLayout)bindings[0];
      // Drops the root's tag after the views are mapped.
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      // Sets the flags to 1 and requests a rebind.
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
      // True until executeBindings has run after construction or invalidateAll.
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
      // Nothing is registered, so no field change can trigger a rebind.
      return false;
   }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every id is reported as set, though no value is kept.
    boolean variableSet = true;
    return variableSet;
  }
}
