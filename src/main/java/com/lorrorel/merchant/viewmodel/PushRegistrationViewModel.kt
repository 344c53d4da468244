/*
 * Sends a push id with the base session params to the notification details endpoint and publishes
 * the response through result. The request runs on the io scheduler and reports on the main
 * thread, so both the success and error paths may touch LiveData. On failure the user sees a fixed
 * localized error string and the throwable is logged.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.GetNotificationResponse
import com.lorrorel.merchant.viewmodel.callback.Retryable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PushRegistrationViewModel(application: Application) : BaseViewModel<Retryable>(application) {

    /** Mutable data containing server response **/
    private val mutableResult: MutableLiveData<GetNotificationResponse> = MutableLiveData()
    val result: LiveData<GetNotificationResponse> = mutableResult

    /** Set notification details response **/
    private fun setResultValue(value: GetNotificationResponse) {
        mutableResult.value = value
    }

    /** Show register error **/
    private fun handleRegisterError(e: Throwable) {
        // The throwable's own message is never shown; only the string resource is.
        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
        ErrorLogger.log(logTag, e)
    }

    /** Register using push **/
    fun registerPush(push: String?) {
        val registerParams = buildBaseParams()
        // Put even when push is null, so the key is always present in the body.
        registerParams["push_id"] = push
        val json = ApiClient.buildJsonBody(registerParams)
        disposables.add(
            apiClient.getNotificationDetails(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ // Handle success
                    setResultValue(it)
                }, { // Handle failures
                    handleRegisterError(it)
                })
        )
    }
}
