package com.lorrorel.merchant.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Given a non-null [Intent] generates a [HashMap] that contains all of the intent's query parameters.
 * If any query param contains a null value it will still be added to the map.  This allows the presence
 * of a query param to still be known if the map key is used, which is different than a non-existent
 * key.  Returns an empty map if the intent has no data or its query parameters cannot be read.
 * @return A map containing all of the intent's query parameters as key-value pairs.  Will return
 * an empty map if there are no query params.
 */
fun Intent.parseQueryParams(): HashMap<String, Any?>
{
    val queryParamsMap: HashMap<String, Any?> = HashMap()
    // Starts empty, so a failure before the assignment below still yields an empty map.
    var namesList: Set<String>? = setOf()

    try
    {
        // This is null when the intent has no data. Reading names from a URI that is not
        // hierarchical throws, and the catch below handles that.
        namesList = this.data?.queryParameterNames
    }

    //Could not parse parameters, leave the map empty.
    catch (exception: Exception)
    {
        //No namesList, no op.
    }

    if (namesList != null)
    {
        for (name in namesList)
        {
            // Names come from a set, so a repeated parameter appears once, with the first value
            // getQueryParameter returns.
            queryParamsMap[name] = this.data?.getQueryParameter(name)
        }
    }

    return queryParamsMap
}


/**
 * Hide the soft keyboard if a view currently has focus.
 */
fun Activity.hideKeyboard()
{
    val mgr = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With no focused view there is no window token to pass, so the keyboard is left as it is.
    val focusedView: View = currentFocus ?: return

    mgr.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}


/**
 * Checks to see if the [CALL_PHONE] permission has been granted.
 * @return Returns `true` if the permission has been granted, or `false` if it hasn't.
 */
fun Activity.hasCallPermission() =
    ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED


/**
 * The method to check if the camera and storage permissions are already granted.
 * @see [ContextCompat.checkSelfPermission]
 */
fun Activity.hasCameraPermissions(): Boolean {
    return  ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}


/**
 * Checks to see if the [ACCESS_FINE_LOCATION] permission has been granted.
 * @return Returns `true` if the permission has been granted, or `false` if it hasn't.
 */
fun Activity.hasLocationPermission() =
    ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED


/**
 * True only when RECORD_AUDIO has been granted.
 */
fun Activity.hasAudioPermission() =
    ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED


/**
 * Simple extension to observe Livedata only once and delete the observer
 *
 * @param lifecycleOwner The lifecycle responsible for this livedata
 * @param observer The observer to process the data
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>)
{
    observe(lifecycleOwner, object : Observer<T>{
        // The wrapper is what gets registered and removed, not the caller's observer. Removal runs
        // after the callback, so an exception thrown there leaves the wrapper registered.
        override fun onChanged(value: T) {
            observer.onChanged(value)
            removeObserver(this)
        }

    })
}


/**
 * Requests the CALL_PHONE permission.
 * @see [ActivityCompat.requestPermissions]
 */
fun Activity.requestCallPermission()
{
    val permissions = arrayOf(android.Manifest.permission.CALL_PHONE)
    // The result comes back through onRequestPermissionsResult with this request code. Each
    // request function here uses its own code, so callers must match on the right one.
    ActivityCompat.requestPermissions(this, permissions, 4)
}


/**
 * Requests the camera and storage permissions.
 * @see [ActivityCompat.requestPermissions]
 */
fun Activity.requestCameraPermissions() =
    ActivityCompat.requestPermissions(
        this, arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        30
    )


/**
 * Requests the ACCESS_FINE_LOCATION permission.
 * @see [ActivityCompat.requestPermissions]
 */
fun Activity.requestLocationPermission()
{
    val permissions = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
    ActivityCompat.requestPermissions(this, permissions, 2)
}


fun Activity.requestAudioPermission()
{
    val permissions = arrayOf(android.Manifest.permission.RECORD_AUDIO)
    ActivityCompat.requestPermissions(this, permissions, 5)
}
