/*
 * Abstract data-binding base for a list screen with a confirm button, a RecyclerView and a toolbar
 * view, plus a bindable DismissableViewModel. The subclass implements setViewModel, and
 * getViewModel returns the current mViewModel, which is null until it is set.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.viewmodel.DismissableViewModel;

public abstract class LanguageBinding extends ViewDataBinding {
  public final Button btnValidate;

  public final RecyclerView rcvLanguage;

  public final View toolbar;

  @Bindable
  protected DismissableViewModel mViewModel;

  protected LanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnValidate, RecyclerView rcvLanguage, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnValidate = btnValidate;
    this.rcvLanguage = rcvLanguage;
    this.toolbar = toolbar;
  }

  /**
   * The implementation controls whether and how mViewModel is written.
   */
  public abstract void setViewModel(DismissableViewModel viewModel);

  public DismissableViewModel getViewModel() {
    return mViewModel;
  }
}
