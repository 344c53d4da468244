/*
 * Binds a PaymentViewModel and an AppUtils to a payment form. The form shows a contact name and
 * avatar, amount, reference and description inputs, a counter label, a progress indicator and a
 * submit button. Each setter or observed ObservableField change ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits, rereads only the affected
 * fields, re-registers them in slots 0 to 7, and writes only the views whose masks match. In the
 * other direction, three InverseBindingListeners copy typed text back into the view model.
 */
package com.lorrorel.merchant.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.data.utils.AppUtils;
import com.lorrorel.merchant.response.UserProfileResponse;
import com.lorrorel.merchant.adapter.ViewBindings;
import com.lorrorel.merchant.view.customeview.CurrencyEditText;
import com.lorrorel.merchant.viewmodel.PaymentViewModel;

public class TransferFormBinding extends ProgressFormBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private InverseBindingListener amountWatcher;
   private InverseBindingListener descriptionWatcher;
   /**
    * Bits 0 to 7 mark the field observed in the slot of the same number; 256 marks a new view
    * model, 512 new AppUtils and 1024 a full rebind.
    */
   private long dirtyFlags;
   private InverseBindingListener referenceWatcher;

   static {
      // Unbound views take slots 10 to 15; slots 0 to 9 are the bound views that mapBindings finds
      // through the layout's binding tags.
      sViewsWithIds.put(R.id.toolbar, 10);
      sViewsWithIds.put(R.id.guidelineStart, 11);
      sViewsWithIds.put(R.id.guidelineEnd, 12);
      sViewsWithIds.put(R.id.tvScanTitle, 13);
      sViewsWithIds.put(R.id.dv, 14);
      sViewsWithIds.put(R.id.tvEnterAmount, 15);
   }

   public TransferFormBinding(DataBindingComponent bindingComponent, View root) {
      // Sixteen slots: ten bound views plus the six ids above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
   }

   private TransferFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 8 is the number of observable slots, matching updateRegistration 0 to 7 in
      // executeBindings; the casts rely on the slot numbers.
      super(bindingComponent, root, 8, (CircularProgressIndicator)bindings[9], (Button)bindings[8], (LinearLayout)bindings[0], (View)bindings[14], (CurrencyEditText)bindings[4], (AppCompatEditText)bindings[6], (Guideline)bindings[12], (Guideline)bindings[11], (AppCompatImageView)bindings[2], (NestedScrollView)bindings[1], (View)bindings[10], (TextView)bindings[7], (TextView)bindings[15], (TextView)bindings[13], (TextView)bindings[5], (TextView)bindings[3]);
      // Copies the amount input's text into the view model's amount field, the one registered in
      // slot 3. With no view model or a null field the text is dropped. A changed value notifies
      // slot 3, whose rebind writes the text back to the input.
      this.amountWatcher = new InverseBindingListener() {
         @Override
         public void onChange() {
            String amount = TextViewBindingAdapter.getTextString(TransferFormBinding.this.amountInput);
            PaymentViewModel model = TransferFormBinding.this.viewModel;
            boolean present;
            if (model != null) {
               present = true;
            } else {
               present = false;
            }

            if (present) {
               ObservableField<String> field = model.getAmount();
               if (field != null) {
                  present = true;
               } else {
                  present = false;
               }

               if (present) {
                  field.set(amount);
               }
            }

         }
      };
      // Same path for the description input, writing into the field registered in slot 6.
      this.descriptionWatcher = new InverseBindingListener() {
         @Override
         public void onChange() {
            String description = TextViewBindingAdapter.getTextString(TransferFormBinding.this.descriptionInput);
            PaymentViewModel model = TransferFormBinding.this.viewModel;
            boolean present;
            if (model != null) {
               present = true;
            } else {
               present = false;
            }

            if (present) {
               ObservableField<String> field = model.getDescription();
               if (field != null) {
                  present = true;
               } else {
                  present = false;
               }

               if (present) {
                  field.set(description);
               }
            }

         }
      };
      // Same path for the reference input, writing into the field registered in slot 2.
      this.referenceWatcher = new InverseBindingListener() {
         @Override
         public void onChange() {
            String reference = TextViewBindingAdapter.getTextString(TransferFormBinding.this.referenceInput);
            PaymentViewModel model = TransferFormBinding.this.viewModel;
            boolean present;
            if (model != null) {
               present = true;
            } else {
               present = false;
            }

            if (present) {
               ObservableField<String> field = model.getReference();
               if (field != null) {
                  present = true;
               } else {
                  present = false;
               }

               if (present) {
                  field.set(reference);
               }
            }

         }
      };
      // Overwritten with 1024 by invalidateAll at the end of the constructor.
      this.dirtyFlags = -1L;
      // Clears the binding tags that mapBindings used to find the bound views.
      this.progressIndicator.setTag((Object)null);
      this.submitButton.setTag((Object)null);
      this.clMain.setTag((Object)null);
      this.amountInput.setTag((Object)null);
      this.referenceInput.setTag((Object)null);
      this.avatarImage.setTag((Object)null);
      this.nsView.setTag((Object)null);
      this.labelText.setTag((Object)null);
      this.descriptionInput.setTag((Object)null);
      this.nameText.setTag((Object)null);
      this.setRootTag(root);
      // Sets the full-rebind bit, so the first pass fills every view and attaches the text
      // watchers.
      this.invalidateAll();
   }

   private boolean onChangeDescription(ObservableField<String> field, int fieldId) {
      // Each helper below reacts only to fieldId 0, a change of the whole value, and marks its
      // slot's bit; any other id returns false and causes no rebind.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 2 belongs to slot 1, the payer text used as the amount hint (mask 0x502).
            this.dirtyFlags |= 2L;
         }

         return true;
      }
   }

   private boolean onChangeReference(ObservableField<String> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 4 belongs to slot 2, the reference field (mask 0x504).
            this.dirtyFlags |= 4L;
         }

         return true;
      }
   }

   private boolean onChangeEnabled(ObservableField<Boolean> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 128 belongs to slot 7, the submit-enabled flag, read by mask 0x590.
            this.dirtyFlags |= 128L;
         }

         return true;
      }
   }

   private boolean onChangeLoading(ObservableField<Boolean> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 16 belongs to slot 4, the loading state, read by masks 0x510 and 0x590.
            this.dirtyFlags |= 16L;
         }

         return true;
      }
   }

   private boolean onChangeError(ObservableField<String> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 64 belongs to slot 6, the description field (mask 0x540).
            this.dirtyFlags |= 64L;
         }

         return true;
      }
   }

   private boolean onChangeContact(ObservableField<UserProfileResponse> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 1 belongs to slot 0, the contact from getState, read by masks 0x701 and 0x501.
            this.dirtyFlags |= 1L;
         }

         return true;
      }
   }

   private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 32 belongs to slot 5, the description counter shown in labelText.
            this.dirtyFlags |= 32L;
         }

         return true;
      }
   }

   private boolean onChangeLabel(ObservableField<String> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized (this) {
            // Bit 8 belongs to slot 3, the amount field (mask 0x508).
            this.dirtyFlags |= 8L;
         }

         return true;
      }
   }

   @Override
   protected void executeBindings() {
      long dirty;
      // Flags are taken and cleared under the lock, so a change arriving during this pass sets
      // fresh bits and schedules another pass.
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      PaymentViewModel model = this.viewModel;
      AppUtils utils = this.appUtils;
      Drawable descriptionBackground;
      String descriptionText;
      boolean canSubmit;
      String amountText;
      String amountHint;
      String referenceText;
      float overlayAlpha;
      String contactPhoto;
      ObservableField<Boolean> loadingField;
      String namePrefix;
      boolean inputsEnabled;
      String submitText;
      Drawable amountBackground;
      Boolean loadingValue;
      String subtitleText;
      String contactPhone;
      Drawable referenceBackground;
      boolean loading;
      boolean submitEnabled;
      // 0x7ff spans bits 0 to 10. Every section below also tests 0x100 and 0x400, so a new view
      // model or a full rebind rereads every field.
      if ((0x7ffL & dirty) != 0L) {
         // 0x701 adds 0x200 because the name also uses AppUtils. Registering again in slot 0 each
         // pass makes a replaced view model's field the one observed.
         if ((dirty & 0x701L) != 0L) {
            ObservableField<UserProfileResponse> contactField;
            if (model != null) {
               contactField = model.getState();
            } else {
               contactField = null;
            }
            this.updateRegistration(0, contactField);
            UserProfileResponse contact;
            if (contactField != null) {
               contact = contactField.get();
            } else {
               contact = null;
            }
            String contactName;
            if (contact != null) {
               contactPhone = contact.getLastName();
               contactName = contact.getFirstName();
            } else {
               contactPhone = null;
               contactName = null;
            }
            // namePrefix is the first name plus a space; displayName later appends the AppUtils
            // result for getLastName.
            namePrefix = contactName + " ";
            // The photo leaves out the AppUtils bit, so an AppUtils change alone does not reload
            // the avatar.
            if ((dirty & 0x501L) != 0L && contact != null) {
               contactPhoto = contact.getImage();
            } else {
               contactPhoto = null;
            }
         } else {
            contactPhoto = null;
            contactPhone = null;
            namePrefix = null;
         }
         if ((dirty & 0x502L) != 0L) {
            ObservableField<String> hintField;
            if (model != null) {
               hintField = model.getPayer();
            } else {
               hintField = null;
            }
            // Slot 1: the payer text becomes the amount input's hint.
            this.updateRegistration(1, hintField);
            if (hintField != null) {
               amountHint = hintField.get();
            } else {
               amountHint = null;
            }
         } else {
            amountHint = null;
         }
         long referenceDirty = dirty & 0x504L;
         if (referenceDirty != 0L) {
            ObservableField<String> referenceField;
            if (model != null) {
               referenceField = model.getReference();
            } else {
               referenceField = null;
            }
            this.updateRegistration(2, referenceField);
            if (referenceField != null) {
               referenceText = referenceField.get();
            } else {
               referenceText = null;
            }
            // Null or empty text picks bg_input and any other text picks bg_input_selected; for
            // example "" gives bg_input and "A1" gives bg_input_selected.
            boolean empty = TextUtils.isEmpty(referenceText);
            if (referenceDirty != 0L) {
               dirty |= empty ? 4194304L : 2097152L;
            }
            referenceBackground = empty ? AppCompatResources.getDrawable(this.referenceInput.getContext(), R.drawable.bg_input)
                  : AppCompatResources.getDrawable(this.referenceInput.getContext(), R.drawable.bg_input_selected);
         } else {
            referenceText = null;
            referenceBackground = null;
         }
         long amountDirty = dirty & 0x508L;
         if (amountDirty != 0L) {
            ObservableField<String> amountField;
            if (model != null) {
               amountField = model.getAmount();
            } else {
               amountField = null;
            }
            this.updateRegistration(3, amountField);
            if (amountField != null) {
               amountText = amountField.get();
            } else {
               amountText = null;
            }
            // The amount input follows the same rule: bg_input while empty, bg_input_selected once
            // it holds text.
            boolean empty = TextUtils.isEmpty(amountText);
            if (amountDirty != 0L) {
               dirty |= empty ? 65536L : 32768L;
            }
            if (empty) {
               amountBackground = AppCompatResources.getDrawable(this.amountInput.getContext(), R.drawable.bg_input);
            } else {
               amountBackground = AppCompatResources.getDrawable(this.amountInput.getContext(), R.drawable.bg_input_selected);
            }
         } else {
            amountText = null;
            amountBackground = null;
         }
         long loadingDirty = dirty & 0x510L;
         if (loadingDirty != 0L) {
            if (model != null) {
               loadingField = model.getLoadingState();
            } else {
               loadingField = null;
            }
            this.updateRegistration(4, loadingField);
            if (loadingField != null) {
               loadingValue = loadingField.get();
            } else {
               loadingValue = null;
            }
            // safeUnbox turns a null Boolean into false, so a missing view model or field counts
            // as not loading.
            loading = ViewDataBinding.safeUnbox(loadingValue);
            if (loadingDirty != 0L) {
               if (loading) {
                  dirty = dirty | 0x4000L | 0x40000L;
               } else {
                  dirty = dirty | 0x2000L | 0x20000L;
               }
            }
            // Loading gives the scroll area 0.5 alpha, blanks the submit label and disables the
            // three inputs. Not loading restores alpha 1.0, the label from
            // feature_total_energy_btn_send_request and enabled inputs.
            overlayAlpha = loading ? 0.5F : 1.0F;
            submitEnabled = !loading;
            if (loading) {
               submitText = "";
            } else {
               submitText = this.submitButton.getResources().getString(R.string.feature_total_energy_btn_send_request);
            }
            inputsEnabled = ViewDataBinding.safeUnbox(submitEnabled);
         } else {
            submitText = null;
            inputsEnabled = false;
            loadingField = null;
            overlayAlpha = 0.0F;
            loadingValue = null;
            loading = false;
            submitEnabled = false;
         }
         // Slot 5: the description counter text goes to labelText.
         if ((dirty & 0x520L) != 0L) {
            ObservableField<String> subtitleField;
            if (model != null) {
               subtitleField = model.getDescriptionCounter();
            } else {
               subtitleField = null;
            }
            this.updateRegistration(5, subtitleField);
            if (subtitleField != null) {
               subtitleText = subtitleField.get();
            } else {
               subtitleText = null;
            }
         } else {
            subtitleText = null;
         }
         long descriptionDirty = dirty & 0x540L;
         if (descriptionDirty != 0L) {
            ObservableField<String> descriptionField;
            if (model != null) {
               descriptionField = model.getDescription();
            } else {
               descriptionField = null;
            }
            this.updateRegistration(6, descriptionField);
            if (descriptionField != null) {
               descriptionText = descriptionField.get();
            } else {
               descriptionText = null;
            }
            // The description input takes the same empty/selected background rule.
            boolean empty = TextUtils.isEmpty(descriptionText);
            if (descriptionDirty != 0L) {
               dirty |= empty ? 1048576L : 524288L;
            }
            descriptionBackground = AppCompatResources.getDrawable(this.descriptionInput.getContext(), empty ? R.drawable.bg_input : R.drawable.bg_input_selected);
         } else {
            descriptionText = null;
            descriptionBackground = null;
         }
         // 0x590 joins slot 7 (128) and loading (16), so the submit state is recomputed when
         // either changes.
         long canSubmitDirty = dirty & 0x590L;
         if (canSubmitDirty != 0L) {
            ObservableField<Boolean> canSubmitField;
            if (model != null) {
               canSubmitField = model.getSubmitEnabled();
            } else {
               canSubmitField = null;
            }
            this.updateRegistration(7, canSubmitField);
            // A null field or null value reads as false, which keeps the button disabled.
            canSubmit = ViewDataBinding.safeUnbox(canSubmitField != null ? canSubmitField.get() : null);
            if (canSubmitDirty != 0L) {
               if (canSubmit) {
                  // Bit 0x1000000 records that submitting is allowed; the block below then rereads
                  // the loading state.
                  dirty |= 0x1000000L;
               } else {
                  dirty |= 0x800000L;
               }
            }
         } else {
            canSubmit = false;
         }
      } else {
         // With no relevant bit set, every value gets a neutral default. Every view write below is
         // also skipped, because each of its masks lies within 0x7ff.
         canSubmit = false;
         amountText = null;
         amountHint = null;
         referenceBackground = null;
         amountBackground = null;
         inputsEnabled = false;
         overlayAlpha = 0.0F;
         contactPhone = null;
         submitText = null;
         namePrefix = null;
         referenceText = null;
         descriptionText = null;
         descriptionBackground = null;
         loadingField = null;
         subtitleText = null;
         contactPhoto = null;
         loadingValue = null;
         loading = false;
         submitEnabled = false;
      }
      // Built only under mask 0x701, joining namePrefix to utils.initialOf applied to the
      // contact's last name.
      String displayName = (dirty & 0x701L) != 0L ? namePrefix + (utils != null ? utils.initialOf(contactPhone) : null) : null;
      // The submit button also depends on the loading state once the form may be submitted
      if ((dirty & 0x1000000L) != 0L) {
         // Falls back to the field and value found earlier when there is no view model, and keeps
         // slot 4 registered.
         ObservableField<Boolean> field = model != null ? model.getLoadingState() : loadingField;
         this.updateRegistration(4, field);
         loading = ViewDataBinding.safeUnbox(field != null ? field.get() : loadingValue);
         if ((dirty & 0x510L) != 0L) {
            long withAlpha;
            long withText;
            if (loading) {
               withAlpha = dirty | 0x4000L;
               withText = 262144L;
            } else {
               withAlpha = dirty | 0x2000L;
               withText = 131072L;
            }
            dirty = withAlpha | withText;
         }
         submitEnabled = !loading;
      }
      // The button is enabled only when canSubmit is true and loading is false, which gives alpha
      // 1.0. If canSubmit is false or loading is true, it is disabled at 0.5.
      long submitDirty = dirty & 0x590L;
      float submitAlpha;
      if (submitDirty != 0L) {
         if (!canSubmit) {
            submitEnabled = false;
         }
         if (submitDirty != 0L) {
            dirty |= submitEnabled ? 4096L : 2048L;
         }
         submitAlpha = submitEnabled ? 1.0F : 0.5F;
      } else {
         submitEnabled = false;
         submitAlpha = 0.0F;
      }
      // Views tied to loading are written only when bit 16, 0x100 or 0x400 is set.
      if ((dirty & 0x510L) != 0L) {
         ViewBindings.setVisible(this.progressIndicator, loading);
         TextViewBindingAdapter.setText(this.submitButton, submitText);
         this.amountInput.setEnabled(inputsEnabled);
         this.referenceInput.setEnabled(inputsEnabled);
         this.descriptionInput.setEnabled(inputsEnabled);
         // setAlpha needs API 11, so each alpha write is guarded by the build SDK level.
         if (ViewDataBinding.getBuildSdkInt() >= 11) {
            this.nsView.setAlpha(overlayAlpha);
         }
      }
      if ((dirty & 0x590L) != 0L) {
         if (ViewDataBinding.getBuildSdkInt() >= 11) {
            this.submitButton.setAlpha(submitAlpha);
         }
         this.submitButton.setEnabled(submitEnabled);
      }
      if ((dirty & 0x508L) != 0L) {
         // Background and text are written in the same pass, so the border matches the text just
         // set.
         ViewBindingAdapter.setBackground(this.amountInput, amountBackground);
         TextViewBindingAdapter.setText(this.amountInput, amountText);
      }
      if ((dirty & 0x502L) != 0L) {
         this.amountInput.setHint(amountHint);
      }
      // Watchers are attached only under 0x400, set by invalidateAll, and not on every field
      // change.
      if ((0x400L & dirty) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, this.amountWatcher);
         TextViewBindingAdapter.setTextWatcher(this.referenceInput, null, null, null, this.referenceWatcher);
         TextViewBindingAdapter.setTextWatcher(this.descriptionInput, null, null, null, this.descriptionWatcher);
      }
      if ((dirty & 0x504L) != 0L) {
         ViewBindingAdapter.setBackground(this.referenceInput, referenceBackground);
         TextViewBindingAdapter.setText(this.referenceInput, referenceText);
      }
      // Reloads the avatar from the contact's image, passing ic_default_call_user as the default
      // drawable.
      if ((dirty & 0x501L) != 0L) {
         ImageView avatar = this.avatarImage;
         ViewBindings.loadImage(avatar, contactPhoto, AppCompatResources.getDrawable(avatar.getContext(), R.drawable.ic_default_call_user), true);
      }
      if ((dirty & 0x520L) != 0L) {
         TextViewBindingAdapter.setText(this.labelText, subtitleText);
      }
      if ((0x540L & dirty) != 0L) {
         ViewBindingAdapter.setBackground(this.descriptionInput, descriptionBackground);
         TextViewBindingAdapter.setText(this.descriptionInput, descriptionText);
      }
      // The name label also refreshes when only AppUtils changes, through its 0x200 bit.
      if ((dirty & 0x701L) != 0L) {
         TextViewBindingAdapter.setText(this.nameText, displayName);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         // True while any bit remains, from construction until executeBindings clears them.
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // 1024 lies in every mask of executeBindings, so every field is reread and the text
         // watchers are attached.
         this.dirtyFlags = 1024L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Slot n always marks bit 1 << n, matching updateRegistration(n, ...) in executeBindings;
      // unknown slots return false.
      switch(localFieldId) {
      case 0:
         return this.onChangeContact((ObservableField)object, fieldId);
      case 1:
         return this.onChangeDescription((ObservableField)object, fieldId);
      case 2:
         return this.onChangeReference((ObservableField)object, fieldId);
      case 3:
         return this.onChangeLabel((ObservableField)object, fieldId);
      case 4:
         return this.onChangeLoading((ObservableField)object, fieldId);
      case 5:
         return this.onChangeSubtitle((ObservableField)object, fieldId);
      case 6:
         return this.onChangeError((ObservableField)object, fieldId);
      case 7:
         return this.onChangeEnabled((ObservableField)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public void setViewModel(PaymentViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 256 is in every read mask, so each section of executeBindings rereads its field
         // from the new model.
         this.dirtyFlags |= 256L;
      }

      this.notifyPropertyChanged(36);
      super.requestRebind();
   }

   @Override
   public void setAppUtils(AppUtils appUtils) {
      this.appUtils = appUtils;
      synchronized (this) {
         // Bit 512 appears only in mask 0x701, so a new AppUtils rebuilds only the name label.
         this.dirtyFlags |= 512L;
      }

      this.notifyPropertyChanged(17);
      super.requestRebind();
   }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Unknown ids return false, telling the caller the variable was not taken.
    if (BR.viewModel == variableId) {
      setViewModel((PaymentViewModel) variable);
    } else if (BR.appUtils == variableId) {
      setAppUtils((AppUtils) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
