/*
 * Exposes the text input and list of the country-code dialog layout, and inflates that layout into
 * a detached view tree whose binding is returned to the caller.
 */
package com.lorrorel.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.R;

public abstract class CountryCodeDialogBinding extends ViewDataBinding {
  public final EditText countryCodeInput;

  public final RecyclerView countryCodeList;

  /**
   * The line argument is accepted only to keep argument positions and is not stored, so no field
   * reaches that view.
   */
  protected CountryCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText countryCodeInput, RecyclerView countryCodeList, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodeInput = countryCodeInput;
    this.countryCodeList = countryCodeList;
  }

  @NonNull
  public static CountryCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root unattached, so the caller must add
    // binding.getRoot() to a window or container itself; layout parameters on the root element are
    // ignored because no parent generates them.
    return ViewDataBinding.<CountryCodeDialogBinding>inflateInternal(inflater, R.layout.dialog_country_code, null, false, component);
  }
}
