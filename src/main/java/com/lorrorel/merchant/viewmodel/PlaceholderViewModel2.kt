/*
 * Adds nothing to BaseViewModel, and its view type is Any.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application

class PlaceholderViewModel2(application: Application) : BaseViewModel<Any>(application)
