package com.lorrorel.merchant.viewmodel

import android.app.Application
import com.lorrorel.merchant.viewmodel.callback.Expandable

/**
 * Adds no members. Everything comes from BaseViewModel with an Expandable view.
 */
class UserDetailViewModel(application: Application) : BaseViewModel<Expandable>(application)
