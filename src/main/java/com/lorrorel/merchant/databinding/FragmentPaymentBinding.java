/*
 * Binds a payment result screen to a PaymentOtpViewModel and an AppUtils helper. It fills in the
 * amount, description, date, reference number, payer name, status text and icons, and toggles a
 * secondary button and a footer resend text. Setters and observable-field callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * re-reads only the values whose bits are set and pushes them into the views. The view model's
 * three ObservableFields are registered under local ids 0, 1 and 2, which onFieldChange maps back
 * to dirty bits 1, 2 and 4.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.data.utils.AppUtils;
import com.lorrorel.merchant.model.Payment;
import com.lorrorel.merchant.adapter.ViewBindings;
import com.lorrorel.merchant.viewmodel.PaymentOtpViewModel;

import java.util.Date;

public class FragmentPaymentBinding extends LottieStatusBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // Dirty bits: 1 resend flag, 2 otp field, 4 payment, 8 user data, 16 view model
  private long mDirtyFlags = -1L;

  public FragmentPaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 22 slots. Slots 11 to 21 are found by id through sViewsWithIds, and the rest
    // belong to the views the constructor clears tags on.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 3 matches the three updateRegistration ids (0, 1 and 2) used in
    // executeBindings.
    super(bindingComponent, root, 3, (android.widget.Button) bindings[21], (android.widget.Button) bindings[9], (android.widget.LinearLayout) bindings[0], (androidx.cardview.widget.CardView) bindings[15], (View) bindings[16], (View) bindings[20], (androidx.constraintlayout.widget.Guideline) bindings[13], (androidx.constraintlayout.widget.Guideline) bindings[12], (androidx.appcompat.widget.AppCompatImageView) bindings[8], (androidx.appcompat.widget.AppCompatImageView) bindings[17], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[18], (com.airbnb.lottie.LottieAnimationView) bindings[14], (View) bindings[11], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[19], (TextView) bindings[2], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[3]);
    this.secondaryButton.setTag(null);
    this.clMain.setTag(null);
    this.imageLeft.setTag(null);
    this.imageRight.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.bodyText.setTag(null);
    this.footerText.setTag(null);
    this.captionText.setTag(null);
    this.labelText.setTag(null);
    this.valueText.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  /**
   * A whole-value change (fieldId 0, which an ObservableField reports on set) marks payment bit 4
   * and returns true so that a rebind follows. Other field ids are ignored.
   */
  private boolean onChangeViewModelPayment(ObservableField<Payment> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }

  /**
   * A whole-value change marks otp bit 2, so only the footer text and its inputs are rebuilt.
   */
  private boolean onChangeViewModelOtpField(ObservableField<String> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }

  /**
   * A whole-value change marks resend bit 1, which drives the button and footer visibility.
   */
  private boolean onChangeViewModelResendEnabled(ObservableField<Boolean> field, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Bits are copied and reset under the lock, so a change arriving during this pass sets fresh
    // bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    AppUtils userData = mUserData;
    PaymentOtpViewModel viewModel = mViewModel;
    ObservableField<Payment> paymentField = null;
    boolean resendEnabled;
    boolean notResendEnabled;
    Payment payment;
    Date createdAt;
    String image;
    String fullName;
    String refNo;
    String resendText;
    String statusText;
    Double amount;
    String description;
    Integer status;
    int statusValue;
    // 0x3f covers bits 1 through 32, so this block is skipped only when nothing was marked. The
    // else branch then leaves every value null, false or 0.
    if ((dirtyFlags & 0x3fL) != 0L) {
      // 0x35 is bits 1, 4, 16 and 32. The resend flag is re-read when it, the payment, the view
      // model or everything changed, because visibility also depends on the payment status.
      long resendFlags = dirtyFlags & 0x35L;
      if (resendFlags != 0L) {
        ObservableField<Boolean> resendEnabledField;
        if (viewModel != null) {
          resendEnabledField = viewModel.getResendEnabled();
        } else {
          resendEnabledField = null;
        }
        // Registering under local id 0 routes later changes of this field to onFieldChange as
        // localFieldId 0. With no view model, null is registered.
        updateRegistration(0, resendEnabledField);
        // safeUnbox turns a missing or null Boolean into false.
        resendEnabled = ViewDataBinding.safeUnbox(resendEnabledField != null ? resendEnabledField.get() : null);
        if (resendFlags != 0L) {
          // Either 128 (flag true) or 64 (flag false) is set here, and 256 or 512 below. The later
          // 0x280 test therefore passes whenever this block ran.
          dirtyFlags |= resendEnabled ? 128L : 64L;
        }
        notResendEnabled = !resendEnabled;
        if ((dirtyFlags & 0x35L) != 0L) {
          dirtyFlags |= notResendEnabled ? 512L : 256L;
        }
      } else {
        resendEnabled = false;
        notResendEnabled = false;
      }
      // 0x32 is bits 2, 16 and 32, so the footer text is rebuilt only when the otp field, the view
      // model or everything changed.
      if ((dirtyFlags & 0x32L) != 0L) {
        ObservableField<String> otpField;
        if (viewModel != null) {
          otpField = viewModel.getOtpField();
        } else {
          otpField = null;
        }
        updateRegistration(1, otpField);
        String otpValue = otpField != null ? otpField.get() : null;
        // The otp field's value is the format argument of the resend string resource, and a null
        // value is passed through as null.
        resendText = footerText.getResources().getString(R.string.feature_total_energy_resend_request_possible_in_time, otpValue);
      } else {
        resendText = null;
      }
      // 0x3c is bits 4, 8, 16 and 32, since the status text and name also depend on userData. The
      // nested 0x34 test drops bit 8, so a userData change alone does not reload the image,
      // amount, description, date or reference.
      if ((dirtyFlags & 0x3cL) != 0L) {
        if (viewModel != null) {
          paymentField = viewModel.getPayment();
        } else {
          paymentField = null;
        }
        updateRegistration(2, paymentField);
        if (paymentField != null) {
          payment = paymentField.get();
        } else {
          payment = null;
        }
        if ((dirtyFlags & 0x34L) != 0L) {
          String uniqueId;
          if (payment != null) {
            createdAt = payment.getDate();
            image = payment.getImage();
            description = payment.getDescription();
            uniqueId = payment.getUniqueId();
            amount = payment.getAmount();
          } else {
            createdAt = null;
            image = null;
            description = null;
            uniqueId = null;
            amount = null;
          }
          // The reference line is the ref_no string resource formatted with the payment's unique
          // id.
          refNo = labelText.getResources().getString(R.string.feature_total_energy_ref_no, uniqueId);
        } else {
          refNo = null;
          createdAt = null;
          image = null;
          description = null;
          amount = null;
        }
        String firstName;
        String lastName;
        if (payment != null) {
          status = payment.getStatus();
          firstName = payment.getFirstName();
          lastName = payment.getLastName();
        } else {
          status = null;
          firstName = null;
          lastName = null;
        }
        // A null status unboxes to 0, and String.valueOf gives "0". For example, status 2 is
        // passed to getPaymentStatusText as "2".
        statusValue = ViewDataBinding.safeUnbox(status);
        // The shown name is the first name, a space and what userData.initialOf returns for the
        // last name. Java concatenation writes a null part as the text null.
        String firstNamePart = firstName + " ";
        String lastNameInitial = userData != null ? userData.initialOf(lastName) : null;
        String statusCode = String.valueOf(statusValue);
        fullName = firstNamePart + lastNameInitial;
        statusText = userData != null ? userData.getPaymentStatusText(statusCode) : null;
      } else {
        status = null;
        statusText = null;
        description = null;
        fullName = null;
        amount = null;
        refNo = null;
        payment = null;
        createdAt = null;
        image = null;
        statusValue = 0;
      }
    } else {
      status = null;
      statusText = null;
      description = null;
      fullName = null;
      resendText = null;
      amount = null;
      refNo = null;
      payment = null;
      createdAt = null;
      image = null;
      resendEnabled = false;
      notResendEnabled = false;
      statusValue = 0;
    }
    boolean transferred;
    // Runs whenever the resend block ran. It re-reads the payment so that transferred is true only
    // when its status unboxes to 2.
    if ((dirtyFlags & 0x280L) != 0L) {
      // With no view model this falls back to paymentField, which is null then, and the id 2
      // registration is refreshed.
      ObservableField<Payment> statusField = viewModel != null ? viewModel.getPayment() : paymentField;
      updateRegistration(2, statusField);
      if (statusField != null) {
        payment = statusField.get();
      }
      // With still no payment, the status read earlier is used, so a missing status counts as 0
      // and is not transferred.
      statusValue = ViewDataBinding.safeUnbox(payment != null ? payment.getStatus() : status);
      if (statusValue == 2) {
        transferred = true;
      } else {
        transferred = false;
      }
    } else {
      transferred = false;
    }
    long resendFlags = dirtyFlags & 0x35L;
    boolean showFooter;
    if (resendFlags != 0L) {
      // With the flag false and status 2, transferred stays true and showFooter is false, so the
      // button shows and the footer hides. With the flag true and status 2, the reverse happens.
      // Any other status hides both.
      showFooter = resendEnabled ? transferred : false;
      if (!notResendEnabled) {
        transferred = false;
      }
    } else {
      transferred = false;
      showFooter = false;
    }
    if (resendFlags != 0L) {
      // Visibility changes only when bits 1, 4, 16 or 32 are set. Otherwise the views keep their
      // last state.
      ViewBindings.setVisible(secondaryButton, transferred);
      ViewBindings.setVisible(footerText, showFooter);
    }
    if ((dirtyFlags & 0x34L) != 0L) {
      ImageView imageView = imageLeft;
      // The ic_default_call_user drawable is passed to loadImage along with the image string and
      // true.
      ViewBindings.loadImage(imageView, image, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_default_call_user), true);
      ViewBindings.setPaymentStatusIcon(imageRight, statusValue);
      ViewBindings.bindAmount(titleText, amount);
      TextViewBindingAdapter.setText(subtitleText, description);
      ViewBindings.bindDate(captionText, createdAt);
      TextViewBindingAdapter.setText(labelText, refNo);
    }
    // Runs on bit 8 too, so a new userData refreshes the status text and name.
    if ((dirtyFlags & 0x3cL) != 0L) {
      TextViewBindingAdapter.setText(bodyText, statusText);
      TextViewBindingAdapter.setText(valueText, fullName);
    }
    if ((dirtyFlags & 0x32L) != 0L) {
      TextViewBindingAdapter.setText(footerText, resendText);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any bit is set, including the all-ones start value before the first pass.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 32 is set. Every mask in executeBindings contains 32, so the next pass refreshes
      // every view.
      mDirtyFlags = 0b100000L;
    }
    this.requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 0, 1 and 2 match the registrations of the resend flag, the otp field and the
    // payment. Any other id reports no change.
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        if (localFieldId != 2) {
          return false;
        }
        return onChangeViewModelPayment((ObservableField<Payment>) object, fieldId);
      }
      return onChangeViewModelOtpField((ObservableField<String>) object, fieldId);
    }
    return onChangeViewModelResendEnabled((ObservableField<Boolean>) object, fieldId);
  }

  @Override
  public void setViewModel(@Nullable PaymentOtpViewModel viewModel) {
    // Stores the view model and marks bit 16. The fields are read and registered later, in
    // executeBindings after the requested rebind.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  public void setUserData(@Nullable AppUtils userData) {
    // Marks only bit 8, so the next pass refreshes the status text and name but not the other
    // payment views.
    this.mUserData = userData;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 11);
    sViewsWithIds.put(R.id.guidelineStart, 12);
    sViewsWithIds.put(R.id.guidelineEnd, 13);
    sViewsWithIds.put(R.id.ltAnimation, 14);
    sViewsWithIds.put(R.id.cvPayment, 15);
    sViewsWithIds.put(R.id.dv, 16);
    sViewsWithIds.put(R.id.ivLeftCut, 17);
    sViewsWithIds.put(R.id.ivRightCut, 18);
    sViewsWithIds.put(R.id.tvEnterAmount, 19);
    sViewsWithIds.put(R.id.dv1, 20);
    sViewsWithIds.put(R.id.btnClose, 21);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Dispatches by variable id to the two setters. Any other id returns false, so the caller
    // knows it was not taken.
    if (BR.viewModel == variableId) {
      setViewModel((PaymentOtpViewModel) variable);
    } else if (BR.userData == variableId) {
      setUserData((AppUtils) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
