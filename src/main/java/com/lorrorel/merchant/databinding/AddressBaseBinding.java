/*
 * Declares an abstract data-binding base for an address screen: it holds ten public final view
 * references and a bindViewModel hook that takes a SettingsViewModel. A concrete subclass builds
 * the views and hands them to the protected constructor by position. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding, then copies a chosen subset of
 * the view arguments into the fields. Callers read the fields directly and call bindViewModel once
 * a SettingsViewModel is available.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.SettingsViewModel;

public abstract class AddressBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvHomeAddress;
    @NonNull
    public final RecyclerView rcvList;
    @NonNull
    public final ImageView ivClearHomeAddress;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final View vDivider;
    @NonNull
    public final ImageView ivClearWorkAddress;
    @NonNull
    public final TextView tvWorkAddress;
    @NonNull
    public final AutoCompleteTextView etAddress;
    @NonNull
    public final AppCompatImageView ivClearPickUpText;
    @NonNull
    public final View toolbar;

    /**
     * Parameter names do not line up with field names: tvHomeAddress takes tvTitle, tvWorkAddress
     * takes tvSubtitle, ivClearHomeAddress takes ivPickup, ivClearWorkAddress takes ivDestination
     * and toolbar takes vOne. A subclass must therefore pass its views in exactly this positional
     * order.
     */
    protected AddressBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                 AutoCompleteTextView etAddress,
                                 CardView cardFirst,
                                 CardView cardSecond,
                                 AppCompatImageView ivIcon,
                                 AppCompatImageView ivIcon2,
                                 ImageView ivPickup,
                                 ImageView ivDestination,
                                 LinearLayout llContainer,
                                 LinearLayout layoutOne,
                                 LinearLayout layoutTwo,
                                 LinearLayout layoutThree,
                                 LinearLayout layoutFour,
                                 RecyclerView rcvList,
                                 View vDivider,
                                 TextView tvLabel,
                                 TextView tvTitle,
                                 TextView tvSubtitle,
                                 View vOne) {
        super(bindingComponent, root, localFieldCount);
        // @NonNull on the fields is only an annotation; these assignments store whatever views are
        // passed in.
        this.etAddress = etAddress;
        // The ivClearPickUpText field takes the ivIcon2 argument, not the ivIcon argument.
        this.ivClearPickUpText = ivIcon2;
        this.ivClearHomeAddress = ivPickup;
        this.ivClearWorkAddress = ivDestination;
        this.llContainer = llContainer;
        this.rcvList = rcvList;
        this.vDivider = vDivider;
        this.tvHomeAddress = tvTitle;
        this.tvWorkAddress = tvSubtitle;
        this.toolbar = vOne;
    }

    public abstract void bindViewModel(SettingsViewModel viewModel);
}
