/*
 * Adds nothing to BaseViewModel; its type parameter is Any.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application

class ShellViewModel(application: Application) : BaseViewModel<Any>(application)
