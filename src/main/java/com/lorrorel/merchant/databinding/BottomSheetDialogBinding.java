/*
 * Base type for a binding over a bottom-sheet layout, exposing its root coordinator, two buttons
 * and two texts as public final fields set once in the constructor. Callers get an instance
 * through the static inflate methods, which inflate dialog_pop_up_bottom_sheet and return it as
 * this type. The one-argument form passes the default binding component on to the two-argument
 * form.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrorel.merchant.R;

public abstract class BottomSheetDialogBinding extends ViewDataBinding {

    public final CoordinatorLayout mRootLayout;
    public final AppCompatButton mPrimaryButton;
    public final AppCompatButton mSecondaryButton;
    public final AppCompatTextView mTitleText;
    public final AppCompatTextView mSubtitleText;

    /**
     * Subclasses must pass the views in this exact order, because each is stored as given and a
     * swapped argument binds the wrong widget to a field.
     */
    protected BottomSheetDialogBinding(Object component, View view, int localFieldCount,
                                       CoordinatorLayout rootLayout, AppCompatButton primaryButton,
                                       AppCompatButton secondaryButton, AppCompatTextView titleText,
                                       AppCompatTextView subtitleText) {
        super(component, view, localFieldCount);
        this.mRootLayout = rootLayout;
        this.mPrimaryButton = primaryButton;
        this.mSecondaryButton = secondaryButton;
        this.mTitleText = titleText;
        this.mSubtitleText = subtitleText;
    }

    /**
     * Inflates {@code R.layout.dialog_pop_up_bottom_sheet} with the default binding component.
     *
     * @param inflater layout inflater
     */
    public static BottomSheetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates {@code R.layout.dialog_pop_up_bottom_sheet} with the given binding component.
     *
     * @param inflater  layout inflater
     * @param component binding component
     */
    @Deprecated
    public static BottomSheetDialogBinding inflate(LayoutInflater inflater, Object component) {
        // Null as parent and false for attach mean the returned root is not attached to any view
        // group, so whoever shows it must add it somewhere.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_pop_up_bottom_sheet, null, false, component);
    }

}
