/*
 * Binds an email entry screen to a LoginViewModel. The view model's validity field drives the
 * confirm button's enabled state and opacity, and its input field drives the search input's text,
 * background and the clear icon's visibility; edits flow back into input through a text watcher. A
 * change to either observable, a new view model or a call to invalidateAll sets bits in
 * mDirtyFlags, and executeBindings later reads and clears those bits to choose which views to
 * refresh. A click on the clear icon calls clearInput on the view model.
 */
package com.lorrorel.merchant.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.adapter.ViewBindings;
import com.lorrorel.merchant.binding.callback.ViewClickListener;
import com.lorrorel.merchant.viewmodel.LoginViewModel;

public class EmailInputBinding extends ViewModelLayoutBinding implements ViewClickListener.ClickListener {

    /**
     * There are no included layouts, so mapBindings receives null for this argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 0 to 4 are tagged views found without ids (clSignIn, rootLayout, searchInput,
     * clearIcon, confirmButton). Slots 5 to 9 come from this id map, and the array holds 10
     * entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 5);
        sViewsWithIds.put(R.id.guidelineEnd, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvSubTitle, 8);
        sViewsWithIds.put(R.id.cvEmail, 9);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Sends clear-icon clicks to onClick; it is created in the constructor and attached on a
     * full-rebind pass.
     */
    private final View.OnClickListener clickListener;

    /**
     * Bits: 0x1 validity changed, 0x2 input changed, 0x4 view model replaced, 0x8 full rebind. The
     * starting value of -1 is overwritten with 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public EmailInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a 10-slot array of views, which the private
        // constructor unpacks.
        this(
                bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private EmailInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 reserves two observable slots, matching updateRegistration slots 0 and 1. Views
        // are passed in the order the superclass constructor takes them, not in slot order; for
        // example, slot 6 (guidelineEnd) comes before slot 5.
        super(
                bindingComponent,
                root,
                2,
                (Button) bindings[4],
                (CoordinatorLayout) bindings[0],
                (CardView) bindings[9],
                (AppCompatEditText) bindings[2],
                (Guideline) bindings[6],
                (Guideline) bindings[5],
                (AppCompatImageView) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[7]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.confirmButton.setTag(null);
        this.clSignIn.setTag(null);
        this.searchInput.setTag(null);
        this.clearIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ViewClickListener(this, 1);
        // Sets only bit 0x8 and schedules a rebind. So the first pass runs every branch, because
        // 0x8 lies inside both 0xd and 0xe, and it also attaches the text watcher and the click
        // listener.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives mid-pass sets fresh
        // bits and causes another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEmailJavaLangStringTrimIsEmpty = false;
        Drawable viewModelEmailJavaLangStringTrimIsEmptyInputContextGetDrawableR2DrawableShapeBgInput = null;
        LoginViewModel viewModel = this.viewModel;
        boolean viewModelValidityGet = false;
        boolean bindingAdapterSetBackgroundAndroidInputIsEmptyD1R2DrawableShapeBgInputR2DrawableShapeBgInputSelected = false;
        java.lang.String viewModelEmailGet = null;
        float viewModelValidityGetViewDataBindingSafeUnboxAndroidDatabindingViewDataBinding1F = 0f;
        ObservableField<java.lang.Boolean> viewModelValidity = null;
        java.lang.Boolean viewModelValidityGet1 = null;
        ObservableField<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailJavaLangStringTrim = null;
        java.lang.String viewModelEmailGetJavaLangObjectNull = null;

        // 0xf covers bits 0x1 to 0x8. 0xd means validity, view model or full rebind, and 0xe means
        // input, view model or full rebind.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.validity
                    viewModelValidity = viewModel.getValidity();
                }
                // Keeps observable slot 0 on the current validity field, so later changes to it
                // reach onFieldChange as local id 0 and set bit 0x1.
                updateRegistration(0, viewModelValidity);

                if (viewModelValidity != null) {
                    viewModelValidityGet1 = viewModelValidity.get();
                }
                // safeUnbox turns a null Boolean into false, so with no view model the button ends
                // up disabled at alpha 0.5.
                viewModelValidityGet = ViewDataBinding.safeUnbox(viewModelValidityGet1);
                if (viewModelValidityGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // fully opaque when valid, half transparent otherwise
                viewModelValidityGetViewDataBindingSafeUnboxAndroidDatabindingViewDataBinding1F = viewModelValidityGet ? 1.0f : 0.5f;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.input
                    viewModelEmail = viewModel.getInput();
                }
                // Slot 1 tracks the input field; its changes set bit 0x2.
                updateRegistration(1, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailGet = viewModelEmail.get();
                }
                viewModelEmailGetJavaLangObjectNull = viewModelEmailGet;

                // Only the trimmed copy decides emptiness, while searchInput gets the untrimmed
                // text. For example, "  " trims to "" and counts as empty, but " a@b " does not.
                viewModelEmailJavaLangStringTrim = viewModelEmailGetJavaLangObjectNull != null ? viewModelEmailGetJavaLangObjectNull.trim() : null;

                viewModelEmailJavaLangStringTrimIsEmpty = TextUtils.isEmpty(viewModelEmailJavaLangStringTrim);
                if (viewModelEmailJavaLangStringTrimIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // the clear icon is shown only while there is text
                bindingAdapterSetBackgroundAndroidInputIsEmptyD1R2DrawableShapeBgInputR2DrawableShapeBgInputSelected = !viewModelEmailJavaLangStringTrimIsEmpty;
                viewModelEmailJavaLangStringTrimIsEmptyInputContextGetDrawableR2DrawableShapeBgInput = AppCompatResources.getDrawable(this.searchInput.getContext(), viewModelEmailJavaLangStringTrimIsEmpty ? R.drawable.shape_bg_input : R.drawable.shape_bg_input_selected);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // setAlpha is called only when getBuildSdkInt reports 11 or higher; setEnabled
                // runs either way.
                if (getBuildSdkInt() >= 11) {

                        this.confirmButton.setAlpha(viewModelValidityGetViewDataBindingSafeUnboxAndroidDatabindingViewDataBinding1F);
                }
                this.confirmButton.setEnabled(viewModelValidityGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                ViewBindingAdapter.setBackground(this.searchInput, viewModelEmailJavaLangStringTrimIsEmptyInputContextGetDrawableR2DrawableShapeBgInput);
                TextViewBindingAdapter.setText(this.searchInput, viewModelEmailGetJavaLangObjectNull);
                ViewBindings.setVisible(this.clearIcon, bindingAdapterSetBackgroundAndroidInputIsEmptyD1R2DrawableShapeBgInputR2DrawableShapeBgInputSelected);
        }
        // Only invalidateAll sets bit 0x8. So the text watcher and click listener are attached on
        // full rebinds, including the first pass after construction, and not on ordinary field
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

                TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailInverseListener);
                this.clearIcon.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Behaves the same for every sourceId: any click routed here clears the view model's input,
     * and nothing happens while no view model is set.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LoginViewModel viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if(viewModelJavaLangObjectNull) {



            viewModel.clearInput();
        }
    }
    /**
     * Returns true from any change until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags rather than ORing into them; 0x8 alone already selects every branch in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Bit 0x4 makes the next pass re-read both validity and input from the new model and move both
     * observable registrations to its fields.
     */
    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 is the validity field and 1 is the
     * input field. Returning true asks the framework to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelLoading((ObservableField<java.lang.Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelEmail((ObservableField<java.lang.String>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 is how ObservableField.set reports a change of the whole value. Any other id is
     * ignored and returns false.
     */
    private boolean onChangeViewModelLoading(ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same check as for slot 0, but it marks bit 0x2 so only the input-driven views refresh.
     */
    private boolean onChangeViewModelEmail(ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // Two-way binding: pushes the edited text back into the view model.
    private InverseBindingListener emailInverseListener = new InverseBindingListener() {
        // Runs from the text watcher after each edit. It reads the current text and writes it into
        // the view model's input, which marks bit 0x2 through slot 1. Nothing is written while the
        // view model or its input field is null.
        @Override
        public void onChange() {
            // searchInput.getText().toString()
            java.lang.String searchInputTextToString = TextViewBindingAdapter.getTextString(searchInput);
            // viewModel
            LoginViewModel viewModel = EmailInputBinding.this.viewModel;
            // viewModel.input
            ObservableField<java.lang.String> viewModelEmail = null;
            // viewModel.input != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                    viewModelEmail = viewModel.getInput();

                    viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                        viewModelEmail.set(((java.lang.String) searchInputTextToString));
                }
            }
        }
    };

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
