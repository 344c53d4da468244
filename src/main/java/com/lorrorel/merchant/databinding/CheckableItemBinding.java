/*
 * Keeps final references to the views of a selectable row, so code can reach each one without an
 * id lookup: a checkbox, a container layout, an image and four text views. The constructor hands
 * the component, root and field count to ViewDataBinding, then stores each view once.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbCheck;
    @NonNull
    public final ConstraintLayout clProduct;
    @NonNull
    public final AppCompatImageView ivPImage;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvPName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStatus;

    /**
     * Subclasses must pass views in parameter order, which is not the field order: the fourth
     * view, tvTitle, lands in tvDesc, and the fifth, tvSubtitle, lands in tvPName.
     */
    protected CheckableItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull CheckBox cbSelect, @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvAmount, @NonNull TextView tvStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbCheck = cbSelect;
        this.clProduct = rootLayout;
        this.ivPImage = ivIcon;
        this.tvDesc = tvTitle;
        this.tvPName = tvSubtitle;
        this.tvPrice = tvAmount;
        this.tvStatus = tvStatus;
    }
}
