/*
 * Adds no members to BaseViewModel, typed here with Expandable.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import com.lorrorel.merchant.viewmodel.callback.Expandable

class StatusViewModel2(application: Application) : BaseViewModel<Expandable>(application) {

}
