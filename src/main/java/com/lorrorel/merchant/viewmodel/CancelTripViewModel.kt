/*
 * Drives a sheet flow that first requests an OTP for a Merchant and then verifies it, exposing
 * each server reply through its own LiveData. Both requests build a parameter map and pass it
 * through addCommonParams and ApiClient.buildJsonBody. They run on the io scheduler, deliver on
 * the main thread and resubscribe according to retryOnError. Failures reach the user through
 * showError. navigateBack, showTerms and showForgotPassword only forward to the Sheet callbacks
 * onHide, onExpand and onCollapse.
 */
package com.lorrorel.merchant.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.viewmodel.callback.Sheet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CancelTripViewModel(application: Application) : BaseViewModel<Sheet>(application) {

    val inputField: ObservableField<String> = ObservableField()
    private val resultSource = MutableLiveData<SecureResponse?>()
    /**
     * Exposed as MutableLiveData rather than LiveData, so observers can also write or reset the
     * stored SecureResponse.
     */
    val result: MutableLiveData<SecureResponse?> get() = resultSource
    private val responseSource = MutableLiveData<IntentionResponse?>()
    val response: LiveData<IntentionResponse?> get() = responseSource

    /**
     * Calls requestOtp with the merchant's email, phone and country code. A null params still
     * sends the request, with those keys mapped to null. Only a successful reply is stored in
     * result, after a success message is shown. Otherwise the server errorCode is turned into an
     * error message and result keeps its old value.
     */
    @SuppressLint("CheckResult")
    fun loginWithPassword(params: Merchant?) {
        val map = HashMap<String, Any?>()
        map["email"] = params?.email
        map["phone"] = params?.phone
        map["country_phone_code"] = params?.countryPhoneCode
        map["type"] = 2
        map["sso"] = true
        addCommonParams(map)

        disposables.add(
            apiClient.requestOtp(ApiClient.buildJsonBody(map, true, "password"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ response: SecureResponse ->
                    if (response.isSuccess) {
                        showSuccess(AppUtils.instance.getMessageText(response.message))
                        resultSource.value = response
                    } else {
                        showError(AppUtils.instance.getErrorMessage(response.errorCode))
                    }
                }, { t: Throwable ->
                    showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.logError(logTag, t)
                })
        )
    }

    fun navigateBack() {
        view?.onHide()
    }

    fun showTerms() {
        view?.onExpand()
    }

    fun showForgotPassword() {
        view?.onCollapse()
    }

    /**
     * Sends the OTP to verifyOtp together with the same contact fields. Here type goes as the
     * string "2" rather than the integer used by loginWithPassword. A successful IntentionResponse
     * lands in response. A failed one produces an error message and leaves response unchanged.
     */
    fun loginWithOtp(params: Merchant?, otp: String?) {
        val map = HashMap<String, Any?>()
        map["phone"] = params?.phone
        map["country_phone_code"] = params?.countryPhoneCode
        map["type"] = "2"
        map["otp"] = otp
        map["email"] = params?.email
        map["sso"] = true
        addCommonParams(map)

        disposables.add(
            apiClient.verifyOtp(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ response: IntentionResponse ->
                    if (response.isSuccess) {
                        responseSource.value = response
                    } else {
                        showError(AppUtils.instance.getErrorMessage(response.errorCode))
                    }
                }, { t: Throwable ->
                    showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.logError(logTag, t)
                })

        )
    }
}
