/*
 * Gives fragments shown inside MainDrawerActivity access to the host activity and its
 * AppPreferences, both resolved once in onCreate. On every resume it reports the fragment's class
 * name to analytics as the current screen.
 */
package com.lorrorel.merchant.booking.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.view.ui.activity.MainDrawerActivity

/**
 * Base class for fragments hosted by MainDrawerActivity
 */
abstract class DrawerFragment : Fragment(), View.OnClickListener {
    lateinit var drawerActivity: MainDrawerActivity
    protected lateinit var preferenceHelper: AppPreferences
    protected val preferences: AppPreferences get() = preferenceHelper
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name rather than
     * DrawerFragment.
     */
    val logTag: String = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is attached to any other activity type, so subclasses
        // can rely on drawerActivity from onCreate onward.
        drawerActivity = getActivity() as MainDrawerActivity
        preferenceHelper = AppPreferences.getInstance(drawerActivity)
        drawerActivity.lorroRelApplication
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    override fun onResume() {
        super.onResume()
        val application = drawerActivity.lorroRelApplication
        val analytics = application?.analytics
        analytics?.setCurrentScreen(requireActivity(), this.javaClass.simpleName, null)
    }
}
