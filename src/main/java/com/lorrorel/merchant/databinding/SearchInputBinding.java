/*
 * Base binding for a search input layout that keeps six of the eight views its constructor
 * receives: the text field, an icon, two buttons and two text views. The two guidelines are not
 * stored, and no data variables are declared.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SearchInputBinding extends ViewDataBinding {
    public final EditText input;

    public final AppCompatImageView icon;

    public final Button button;

    public final Button secondaryButton;

    public final TextView titleText;

    public final TextView subtitleText;

    protected SearchInputBinding(Object dataBindingComponent,
                                 View root,
                                 int localFieldCount,
                                 EditText editText,
                                 Guideline guideline1,
                                 Guideline guideline2,
                                 AppCompatImageView appCompatImageView,
                                 Button button,
                                 Button secondaryButton,
                                 TextView textView,
                                 TextView textView2) {
        super(dataBindingComponent, root, localFieldCount);
        // input takes the EditText, icon the image view, and titleText and subtitleText the first
        // and second TextView.
        this.input = editText;
        this.icon = appCompatImageView;
        this.button = button;
        this.secondaryButton = secondaryButton;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
