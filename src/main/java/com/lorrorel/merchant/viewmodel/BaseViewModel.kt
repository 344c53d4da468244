/*
 * Base for the app's view models. It keeps a weak reference to a view of type T, lazily built API,
 * preference and state singletons, and LiveData for loading, snack messages and connectivity.
 * Subclasses call buildBaseParams to build request maps from stored session values, send them
 * through apiClient, and add each subscription to disposables, which onCleared disposes.
 * handleErrorCode always shows the error; for three codes it also clears the session and restarts
 * at login.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.app.state.BookingState
import com.lorrorel.merchant.app.state.OrderState
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ConsumableValue
import com.lorrorel.merchant.extensions.IntentIgnoreLambda
import com.lorrorel.merchant.model.DeviceInfo
import com.lorrorel.merchant.model.SnackMsg
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.network.ApiService
import com.lorrorel.merchant.storage.AppPreferences
import com.lorrorel.merchant.storage.ConnectivityLiveData
import com.lorrorel.merchant.view.ui.activity.LoginActivity
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

open class BaseViewModel<T>(application: Application) : AndroidViewModel(application) {
    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected val logTag = this::class.java.simpleName

    /** API and http related **/
    protected val apiClient: ApiService by lazy { ApiClient.getApiService() }

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /** Preferences related **/
    protected val userStore by lazy { AppPreferences.factory.create(application) }

    /** App initialization related **/
    private val merchantApp = application as LorroRelApplication
    /**
     * The constructor cast throws ClassCastException unless the Application is a
     * LorroRelApplication.
     */
    fun getApp() = merchantApp

    /** App version **/
    open fun getVersion(): String = "1.5.2"

    /** Device info **/
    open fun getDeviceInfo(): DeviceInfo {
        // Read from android.os.Build on each call; subclasses may override it.
        return DeviceInfo(
            Build.DEVICE,
            Build.BRAND,
            Build.MODEL,
            Build.VERSION.SDK_INT
        )
    }

    /** Disposable related **/
    val disposables = CompositeDisposable()

    /** SnackBar related **/
    private val mutableMessages = MutableLiveData<ConsumableValue<SnackMsg>>()
    val messages: LiveData<ConsumableValue<SnackMsg>> = mutableMessages

    /** View callback **/
    private var viewReference: WeakReference<T>? = null

    /**
     * Null if setView was never called or the view was garbage-collected, since only a weak
     * reference is held.
     */
    open fun getView(): T? {
        return viewReference?.let {
            it.get()
        }
    }

    /** The view callback as a property: `view?.x()` and `view = this` go through getView/setView. */
    @Suppress("UNCHECKED_CAST")
    var view: T?
        @JvmName("view") get() = getView()
        @JvmName("view") set(value) = setView(value as T)

    /** LiveData **/
    open val connectivity: LiveData<Boolean> = ConnectivityLiveData(application)

    /** Repository **/
    protected val repository by lazy { BookingState.getInstance() }

    /** Application status **/
    protected val settings by lazy { OrderState.getInstance() }

    /** Redirect to login **/
    private fun redirectToLogin() {
        val context: Context = getApp()
        val intent = Intent(context, LoginActivity::class.java)
        IntentIgnoreLambda.invoke(intent)
        // Starting from the application context, which is not an Activity, requires
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also empties the existing task behind login.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent, null)
    }

    /** SnackBar helper **/
    fun showSuccess(msg: String) {
        // Each helper replaces the previous message and assigns LiveData.value, so it must run on
        // the main thread.
        mutableMessages.value = (ConsumableValue(SnackMsg(msg, "SUCCESS", 0)))
    }

    fun showError(msg: String) {
        mutableMessages.value = ConsumableValue(SnackMsg(msg, "ERROR", 0))
    }

    fun showWarning(msg: String) {
        mutableMessages.value = ConsumableValue(SnackMsg(msg, "WARNING", 0))
    }

    /** Http helper **/
    fun addCommonParams(params: HashMap<String, Any?>) {
        // Device token and advertising id are added only when non-empty; lang is always put, even
        // if null; coordinates only when a last location exists.
        val deviceToken = userStore.deviceToken
        if (!TextUtils.isEmpty(deviceToken)) {
            params["firebaseInstanceId"] = deviceToken
        }

        if (!TextUtils.isEmpty(userStore.advertisingId)) {
            params["advertising_id"] = userStore.advertisingId
        }

        params["lang"] = userStore.language
        if (getApp().getLastLocation() != null) {
            val location = getApp().getLastLocation()
            params["current_latitude"] = location?.latitude
            params["current_longitude"] = location?.longitude
        }
    }

    /**
     * Example: with no device token, no advertising id and no location, the map holds five keys:
     * merchant_id, merchant_user_id, account_id, token and lang; callers then add their own, such
     * as page.
     */
    fun buildBaseParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["merchant_id"] = userStore.merchantId
        params["merchant_user_id"] = userStore.merchantUserId
        params["account_id"] = userStore.accountId
        params["token"] = userStore.sessionToken
        addCommonParams(params)
        return params
    }

    /** Progress helpers **/
    fun showLoading() {
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }

    /** Error Handling **/
    open fun handleErrorCode(errCode: String?) {
        // For these three codes the message is posted before clearSession and redirectToLogin; any
        // other code, null included, only shows the message.
        if (TextUtils.equals(errCode, "451") ||
            TextUtils.equals(errCode, "321") ||
            TextUtils.equals(errCode, "474")
        ) {
            showError(AppUtils.getErrorMessage(errCode))
            userStore.clearSession()
            redirectToLogin()
        } else {
            showError(AppUtils.getErrorMessage(errCode))
        }
    }

    override fun onCleared() {
        // Stops pending request callbacks from setting LiveData after clearing; a disposed
        // CompositeDisposable also disposes anything added later.
        disposables.dispose()
        super.onCleared()
    }

    open fun setView(targetView: T) {
        viewReference = WeakReference(targetView)
    }
}
