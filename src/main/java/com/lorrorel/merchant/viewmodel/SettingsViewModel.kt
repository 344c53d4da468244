package com.lorrorel.merchant.viewmodel

import android.app.Application
import com.lorrorel.merchant.viewmodel.callback.Lifecycled

/**
 * Declares nothing of its own; all behaviour comes from BaseViewModel.
 */
class SettingsViewModel(application: Application) : BaseViewModel<Lifecycled>(
  application
)
