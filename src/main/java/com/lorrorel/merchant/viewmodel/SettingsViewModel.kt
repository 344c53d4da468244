/*
 * Adds nothing to BaseViewModel beyond binding its type parameter to AddressCallBack.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import com.lorrorel.merchant.viewmodel.callback.AddressCallBack

class SettingsViewModel(application: Application) : BaseViewModel<AddressCallBack>(
  application
)
