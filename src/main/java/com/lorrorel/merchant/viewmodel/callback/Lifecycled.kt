/*
 * Six callbacks named after the Android lifecycle stages, create through destroy.
 */
package com.lorrorel.merchant.viewmodel.callback

interface Lifecycled {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
