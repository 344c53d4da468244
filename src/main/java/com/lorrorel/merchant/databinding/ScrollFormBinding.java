/*
 * Exposes the views of a scrolling form: a lead text, a card, an edit text, six LinearLayouts, a
 * NestedScrollView, two RecyclerViews, several icons and texts, and an included DetailsBinding. A
 * concrete subclass supplies every view through the protected constructor, which keeps only a
 * subset of them in the public final fields.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollFormBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvLead;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View plainView;
    @NonNull
    public final EditText editText;
    /**
     * This is the binding of an included layout rather than a view; the constructor receives it as
     * includedDetails.
     */
    @NonNull
    public final DetailsBinding includedItem;
    @NonNull
    public final AppCompatImageView iconOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final LinearLayout llOne;
    @NonNull
    public final LinearLayout llTwo;
    @NonNull
    public final LinearLayout llThree;
    @NonNull
    public final LinearLayout llFour;
    @NonNull
    public final LinearLayout llFive;
    @NonNull
    public final LinearLayout llSix;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView rvOne;
    @NonNull
    public final RecyclerView rvTwo;
    @NonNull
    public final TextView tvOne;
    @NonNull
    public final TextView tvTwo;
    @NonNull
    public final TextView tvThree;
    @NonNull
    public final TextView tvFour;

    /**
     * Of the twenty-nine arguments after localFieldCount, twenty-two are stored. imageOne,
     * iconTwo, iconThree, iconFour and the three tvSpare text views are not. Because most
     * parameters share their names with fields, each assignment needs this. to reach the field
     * instead of the parameter.
     */
    protected ScrollFormBinding(Object bindingComponent, View root, int localFieldCount, TextView tvLead, CardView cardView, View plainView, EditText editText, DetailsBinding includedDetails, AppCompatImageView iconOne, ImageView imageOne, AppCompatImageView iconTwo, ImageView imageTwo, AppCompatImageView iconThree, ImageView imageThree, AppCompatImageView iconFour, ImageView imageFour, LinearLayout llOne, LinearLayout llTwo, LinearLayout llThree, LinearLayout llFour, LinearLayout llFive, LinearLayout llSix, NestedScrollView scrollView, RecyclerView rvOne, RecyclerView rvTwo, TextView tvOne, TextView tvTwo, TextView tvSpareOne, TextView tvThree, TextView tvSpareTwo, TextView tvSpareThree, TextView tvFour) {
        super(bindingComponent, root, localFieldCount);
        this.tvLead = tvLead;
        this.cardView = cardView;
        this.plainView = plainView;
        this.editText = editText;
        this.includedItem = includedDetails;
        this.iconOne = iconOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.llOne = llOne;
        this.llTwo = llTwo;
        this.llThree = llThree;
        this.llFour = llFour;
        this.llFive = llFive;
        this.llSix = llSix;
        this.scrollView = scrollView;
        this.rvOne = rvOne;
        this.rvTwo = rvTwo;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.tvFour = tvFour;
    }
}
