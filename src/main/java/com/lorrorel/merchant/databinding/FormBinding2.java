/*
 * Base binding for a form inside a coordinator layout, keeping its submit button, text input, list
 * and divider view as final fields. It also holds a ServiceListViewModel in a @Bindable field.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.ServiceListViewModel;

public abstract class FormBinding2 extends ViewDataBinding {

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final RecyclerView rcvList;
    @NonNull
    public final View viewDivider;

    @Bindable
    protected ServiceListViewModel mViewModel;

    /**
     * Views must come in this order, with the input fourth and the list sixth among the view
     * arguments.
     */
    protected FormBinding2(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull Button btnSubmit, @NonNull CoordinatorLayout rootLayout, @NonNull View dot, @NonNull EditText etInput, @NonNull AppCompatImageView imgPickContact, @NonNull RecyclerView rcvList, @NonNull View viewDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.rootLayout = rootLayout;
        this.etInput = etInput;
        this.rcvList = rcvList;
        this.viewDivider = viewDivider;
    }

    /**
     * Implementations decide how the model is stored; getViewModel reads mViewModel directly,
     * which stays null until something assigns it.
     */
    public abstract void setViewModel(@Nullable ServiceListViewModel ViewModel);

    public ServiceListViewModel getViewModel() {
        return mViewModel;
    }
}
