/*
 * Adds nothing to BaseViewModel; it only fixes the view callback type to Refreshable.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import com.lorrorel.merchant.viewmodel.callback.Refreshable

class StatusViewModel(application: Application) : BaseViewModel<Refreshable>(application)
