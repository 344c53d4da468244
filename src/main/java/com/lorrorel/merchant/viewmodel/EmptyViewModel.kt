/*
 * Declares a view model that adds nothing to BaseViewModel and takes an untyped callback.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application

class EmptyViewModel(application: Application) : BaseViewModel<Any?>(application)
