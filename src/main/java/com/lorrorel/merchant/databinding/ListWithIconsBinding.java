/*
 * Base binding for a layout with two images, a list, an action button and a title and subtitle,
 * kept as final fields set once by the constructor.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithIconsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivFirst;
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final RecyclerView rcvList;
    @NonNull
    public final Button btnAction;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;

    /**
     * Arguments start with a line view and two guidelines; the second image parameter, ivSecond,
     * is stored as ivPicture, while ivFirst keeps its name.
     */
    protected ListWithIconsBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull View line, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull AppCompatImageView ivFirst, @NonNull AppCompatImageView ivSecond, @NonNull RecyclerView rcvList, @NonNull Button btnAction, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFirst = ivFirst;
        this.ivPicture = ivSecond;
        this.rcvList = rcvList;
        this.btnAction = btnAction;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
}
