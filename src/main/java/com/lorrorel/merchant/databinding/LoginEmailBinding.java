/*
 * Ties the email login card to a SignupViewModel in both directions. Text typed into etInput flows
 * back through an inverse listener into the view model's email ObservableField. Changes set bits
 * in a dirty mask: 0x1 when that field changes, 0x2 when a view model is set and 0x4 on a full
 * invalidation. executeBindings snapshots and clears the mask, reads and trims the email, and uses
 * whether it is blank to choose the submit button's alpha and enabled state and the input's
 * background. It then writes the text back to etInput, and it attaches the text watcher only on a
 * full invalidation, which the constructor triggers.
 */
package com.lorrorel.merchant.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.SignupViewModel;

public class LoginEmailBinding extends CardFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2, etInput and btnSubmit, have no entries here because they carry binding
        // expressions and are found by their layout tags.
        sViewsWithIds.put(R.id.cvBack, 3);
        sViewsWithIds.put(R.id.ivIcon, 4);
        sViewsWithIds.put(R.id.guidelineStart, 5);
        sViewsWithIds.put(R.id.guidelineEnd, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvSubTitle, 8);
        sViewsWithIds.put(R.id.cvEmail, 9);
        sViewsWithIds.put(R.id.tvForgetPassword, 10);
    }
    // listeners
    private androidx.databinding.InverseBindingListener emailTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into the view model's email field
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInput);
            SignupViewModel viewModel = LoginEmailBinding.this.viewModel;

            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelEmail = viewModel.getEmailField();
                if (viewModelEmail != null) {
                    viewModelEmail.set(callbackArg_0);
                }
            }
        }
    };

    public LoginEmailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers the root in slot 0, the two tagged views in slots 1 and 2, and the eight id
        // slots 3 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginEmailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (CardView) bindings[3]
            , (CardView) bindings[9]
            , (AppCompatEditText) bindings[1]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to find these three views.
        this.btnSubmit.setTag(null);
        this.clEnterP.setTag(null);
        this.etInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set; that bit attaches the text watcher and, because it lies inside
                // 0x7, also recomputes every email-dependent value.
                mDirtyFlags = 0x4L;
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
    public void setViewModel(@Nullable SignupViewModel ViewModel) {
        // Stored before the mask is updated, so the scheduled pass reads the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read and re-register the email field of the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding with property id 34 before scheduling the rebind.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the email ObservableField that executeBindings registers.
                return onChangeViewModelEmail((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<String> ViewModelEmail, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the only change that marks the binding dirty; it sets 0x1 and returns
            // true so that a rebind follows.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so changes that arrive during the pass
        // set fresh bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelisValidBtnSubmitAndroidDrawableDrawableFloat1FloatFloat0f = 0f;
        SignupViewModel viewModel = LoginEmailBinding.this.viewModel;
        boolean viewModelisValidInverseBoolean0 = false;
        java.lang.String viewModelEmailGet = null;
        Drawable viewModelisValidBtnSubmitAndroidDrawableDrawableFlo = null;

        // 0x7 is the union of the field, view-model and full-invalidation bits; any one of them
        // recomputes everything that depends on the email.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableField<String> viewModelEmail = (viewModel != null) ? viewModel.getEmailField() : null;

            // Re-registers local field 0 against the current email field, so after a view model
            // swap the new field is the one observed; with no view model, null is passed.
            updateRegistration(0, viewModelEmail);

            if (viewModelEmail != null) {
                viewModelEmailGet = viewModelEmail.get();
            }
            // Trimming makes whitespace-only input count as blank: "  " trims to "", and
            // TextUtils.isEmpty returns true for it, as it also does for a null email.
            String viewModelEmailTrim = (viewModelEmailGet != null) ? viewModelEmailGet.trim() : null;
            boolean viewModelEmailTrimIsEmptyJavaLangString1 = TextUtils.isEmpty(viewModelEmailTrim);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelEmailTrimIsEmptyJavaLangString1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // The submit button is dimmed and disabled while the email is blank
            viewModelisValidBtnSubmitAndroidDrawableDrawableFloat1FloatFloat0f = viewModelEmailTrimIsEmptyJavaLangString1 ? 0.5f : 1f;
            // Example: the email " a@b " trims to "a@b", which is not empty, giving alpha 1f,
            // enabled true and the shape_bg_input_selected background; a null or blank email gives
            // 0.5f, disabled and shape_bg_input.
            viewModelisValidBtnSubmitAndroidDrawableDrawableFlo = androidx.appcompat.content.res.AppCompatResources.getDrawable(etInput.getContext(),
                viewModelEmailTrimIsEmptyJavaLangString1 ? R.drawable.shape_bg_input : R.drawable.shape_bg_input_selected);
            viewModelisValidInverseBoolean0 = !viewModelEmailTrimIsEmptyJavaLangString1;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // setAlpha exists from API 11, so older builds skip only the alpha and still get the
            // enabled state and background.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.btnSubmit.setAlpha(viewModelisValidBtnSubmitAndroidDrawableDrawableFloat1FloatFloat0f);
            }
            this.btnSubmit.setEnabled(viewModelisValidInverseBoolean0);
            ViewBindingAdapter.setBackground(this.etInput, viewModelisValidBtnSubmitAndroidDrawableDrawableFlo);
            // Writes the model's email into the field; a null email is passed through as it is.
            TextViewBindingAdapter.setText(etInput, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only under bit 0x4, so the listener is attached on a full invalidation and not
            // on every email change.
            TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, emailTextWatcher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and it goes through setViewModel so that the dirty
        // bit and the rebind follow; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((SignupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
