/*
 * Keeps the four views of a row: a status image, the RelativeLayout around it, a date text and a
 * message text. The protected constructor assigns each of them once.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivNStatus;
    @NonNull
    public final RelativeLayout rlNotification;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvMsg;

    /**
     * Order matters here: textViewOne becomes tvDate and textViewTwo becomes tvMsg.
     */
    protected TitleItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, RelativeLayout relativeLayout, TextView textViewOne, TextView textViewTwo) {
        super(bindingComponent, root, localFieldCount);
        this.ivNStatus = imageView;
        this.rlNotification = relativeLayout;
        this.tvDate = textViewOne;
        this.tvMsg = textViewTwo;
    }
}
