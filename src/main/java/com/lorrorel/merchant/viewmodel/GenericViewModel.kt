/*
 * Adds no members to BaseViewModel, typed here with Any.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application

class GenericViewModel(application: Application) : BaseViewModel<Any>(application) {

}
