/*
 * Binding base for a layout with a logo, a button bar of two buttons and a message text; the
 * constructor keeps those five views in public final fields and drops the rest.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final AppCompatImageView mLogo;
    public final LinearLayout mButtonBar;
    public final Button mPositiveButton;
    public final Button mNegativeButton;
    public final TextView mMessageText;

    /**
     * Both guidelines and the first text view are accepted but not stored, and the message field
     * takes the second text view, so subclasses must pass the texts in that order.
     */
    protected ButtonBarBinding(Object obj, View view, int i, Guideline guideline, Guideline guideline2, AppCompatImageView appCompatImageView, LinearLayout linearLayout, Button button, Button button2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.mLogo = appCompatImageView;
        this.mButtonBar = linearLayout;
        this.mPositiveButton = button;
        this.mNegativeButton = button2;
        this.mMessageText = textView2;
    }
}
