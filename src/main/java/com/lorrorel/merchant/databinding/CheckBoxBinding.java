/*
 * Exposes the single check box of a layout through the final cbOption field, assigned once in the
 * protected constructor that a concrete subclass calls with the inflated root.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatCheckBox cbOption;

    protected CheckBoxBinding(Object bindingComponent, View root, int localFieldCount, AppCompatCheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.cbOption = checkBox;
    }
}
