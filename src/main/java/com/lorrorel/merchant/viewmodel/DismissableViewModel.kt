/*
 * View model with only base behaviour, typed to a Dismissable view.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import com.lorrorel.merchant.viewmodel.callback.Dismissable

class DismissableViewModel(application: Application) : BaseViewModel<Dismissable>(application)
