/*
 * One binding type covers either a fare breakdown or a header bar, chosen by which protected
 * constructor a subclass calls. Java requires each constructor to assign every final field exactly
 * once, so the fields of the other group are set to null explicitly. Code that uses an instance
 * must therefore know which group it holds before dereferencing a field.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract toolbar-style binding with no view model setter. The first constructor fills one button,
 * six linear layouts and eleven text views; the second a back icon, a toolbar, a title and a
 * subtitle. The fields the chosen constructor does not fill stay null.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    /**
     * This is the first field of the fare group; the group runs down to tvPromoMessage, and only
     * the first constructor fills it.
     */
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final LinearLayout llBaseFare;
    @NonNull
    public final LinearLayout llFareDetails;
    @NonNull
    public final LinearLayout llExtraCharge;
    @NonNull
    public final LinearLayout llTimeCost;
    @NonNull
    public final LinearLayout llDistanceCost;
    @NonNull
    public final LinearLayout llDiscount;
    @NonNull
    public final TextView tvBaseFareLabel;
    @NonNull
    public final TextView tvBaseFare;
    @NonNull
    public final TextView tvTotalFare;
    @NonNull
    public final TextView tvEtaDistance;
    @NonNull
    public final TextView tvExtraCharge;
    @NonNull
    public final TextView tvTimeCostLabel;
    @NonNull
    public final TextView tvTimeCost;
    @NonNull
    public final TextView tvDistanceCostLabel;
    @NonNull
    public final TextView tvDistanceCost;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvPromoMessage;
    /**
     * These are the header fields, and only the second constructor fills them. They are written
     * with full package names because neither AppCompatImageView nor the androidx Toolbar is
     * imported in this file.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;

    /**
     * Assigns the arguments by position: the button to btnCancel, the six layouts from llBaseFare
     * to llDiscount, and the eleven text views from tvBaseFareLabel to tvPromoMessage. Swapping
     * two arguments of the same type still compiles. For example, passing the base fare view as
     * textViewThree would put it in tvTotalFare.
     */
    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, Button button, LinearLayout linearLayoutOne, LinearLayout linearLayoutTwo, LinearLayout linearLayoutThree, LinearLayout linearLayoutFour, LinearLayout linearLayoutFive, LinearLayout linearLayoutSix, TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour, TextView textViewFive, TextView textViewSix, TextView textViewSeven, TextView textViewEight, TextView textViewNine, TextView textViewTen, TextView textViewEleven) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = button;
        this.llBaseFare = linearLayoutOne;
        this.llFareDetails = linearLayoutTwo;
        this.llExtraCharge = linearLayoutThree;
        this.llTimeCost = linearLayoutFour;
        this.llDistanceCost = linearLayoutFive;
        this.llDiscount = linearLayoutSix;
        this.tvBaseFareLabel = textViewOne;
        this.tvBaseFare = textViewTwo;
        this.tvTotalFare = textViewThree;
        this.tvEtaDistance = textViewFour;
        this.tvExtraCharge = textViewFive;
        this.tvTimeCostLabel = textViewSix;
        this.tvTimeCost = textViewSeven;
        this.tvDistanceCostLabel = textViewEight;
        this.tvDistanceCost = textViewNine;
        this.tvDiscount = textViewTen;
        this.tvPromoMessage = textViewEleven;
        // The header fields must still be assigned because they are final, and this constructor
        // has no views for them.
        this.ivBack = null;
        this.toolbar = null;
        this.tvTitle = null;
        this.tvSubtitle = null;
    }

    /**
     * The underscore-prefixed parameters go straight to ViewDataBinding, and the other four are
     * stored in the header fields.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatImageView imageViewBack
            , androidx.appcompat.widget.Toolbar toolbar
            , TextView textView
            , TextView tvSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = imageViewBack;
        this.toolbar = toolbar;
        this.tvTitle = textView;
        this.tvSubtitle = tvSubtitle;
        // The fare group's final fields are cleared here for the same reason the first constructor
        // clears the header group.
        this.btnCancel = null;
        this.llBaseFare = null;
        this.llFareDetails = null;
        this.llExtraCharge = null;
        this.llTimeCost = null;
        this.llDistanceCost = null;
        this.llDiscount = null;
        this.tvBaseFareLabel = null;
        this.tvBaseFare = null;
        this.tvTotalFare = null;
        this.tvEtaDistance = null;
        this.tvExtraCharge = null;
        this.tvTimeCostLabel = null;
        this.tvTimeCost = null;
        this.tvDistanceCostLabel = null;
        this.tvDistanceCost = null;
        this.tvDiscount = null;
        this.tvPromoMessage = null;
    }
}
