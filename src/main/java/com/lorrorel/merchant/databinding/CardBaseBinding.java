/*
 * Declares an abstract data-binding base for a card layout used with ChatMessageViewModel. It
 * exposes fifteen public final references, one of them an included DriverToolbarBinding, plus an
 * abstract setViewModel. Subclasses build the views and pass them by position to the protected
 * constructor. That constructor calls ViewDataBinding's constructor and then copies a subset of
 * the arguments into the fields. Screens then read the fields and call setViewModel.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.ChatMessageViewModel;

public abstract class CardBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardTitle;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RecyclerView rcvList;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final DriverToolbarBinding toolbar;
    @NonNull
    public final CardView cardFooter;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final Chronometer chronoTimer;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CardView cardItem;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final EditText etInput;

    /**
     * Fields are filled by position, not by matching names: ivPlay takes ivPlay2 rather than the
     * AppCompatImageView ivPlay, ivArrow takes ivArrow2, ivIcon takes ivArrow, and toolbar takes
     * includedLayout. A subclass has to order its arguments to match.
     */
    protected CardBaseBinding(Object bindingComponent, View root, int localFieldCount,
                              CardView cardView,
                              ConstraintLayout rootLayout,
                              ImageView ivArrow,
                              ImageView ivClose,
                              EditText etInput,
                              ImageView ivCopy,
                              ImageView ivIcon,
                              AppCompatImageView ivPlay,
                              CardView cardItem,
                              ImageView ivMore,
                              ImageView ivArrow2,
                              ImageView ivPlay2,
                              CardView cardTitle,
                              CardView cardFooter,
                              RecyclerView rcvList,
                              TextView tvTime,
                              Chronometer chronoTimer,
                              DriverToolbarBinding includedLayout) {
        super(bindingComponent, root, localFieldCount);
        this.cardTitle = cardTitle;
        this.cardView = cardView;
        this.rcvList = rcvList;
        this.ivPlay = ivPlay2;
        this.toolbar = includedLayout;
        this.cardFooter = cardFooter;
        this.ivMore = ivMore;
        this.ivArrow = ivArrow2;
        this.ivClose = ivClose;
        this.chronoTimer = chronoTimer;
        // ivIcon and ivArrow end up referring to different views: ivIcon gets the earlier
        // ImageView argument named ivArrow, and ivArrow gets the later ivArrow2.
        this.ivIcon = ivArrow;
        this.rootLayout = rootLayout;
        this.cardItem = cardItem;
        this.tvTime = tvTime;
        this.etInput = etInput;
    }

    public abstract void setViewModel(ChatMessageViewModel viewModel);
}
