/*
 * Handles merchant sign-up: requesting an OTP for the entered contact details, and registering the
 * merchant with a password. Each call publishes its successful reply to its own LiveData. Requests
 * run on the io scheduler with results on the main thread, and server errorCodes become messages
 * through showError. showSignupSuccess and dismissSignup forward to the Swipeable callbacks
 * onSwipeRight and onSwipeLeft.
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
import com.lorrorel.merchant.response.LoginResponse
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.viewmodel.callback.Swipeable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SignupViewModel(application: Application) : BaseViewModel<Swipeable>(application) {

    val emailField = ObservableField<String?>()
    private val signupSource = MutableLiveData<LoginResponse?>()
    val signup: LiveData<LoginResponse?> get() = signupSource
    private val otpSource = MutableLiveData<SecureResponse?>()
    /**
     * Exposed as MutableLiveData, so callers can also clear or replace the stored reply.
     */
    val otp: MutableLiveData<SecureResponse?> get() = otpSource

    init {
        emailField.set("")
    }

    /**
     * Requests an OTP with the same fields and body options as
     * CancelTripViewModel.loginWithPassword, but shows no success message. A transport failure is
     * only logged, with no message shown.
     */
    @SuppressLint("CheckResult")
    fun loginWithEmail(params: Merchant?) {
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
                        otpSource.value = response
                    } else {
                        showError(AppUtils.instance.getErrorMessage(response.errorCode))
                    }
                }, { t: Throwable ->
                    ErrorLogger.logError(logTag, t)
                })
        )
    }

    /**
     * Sends the full registration payload to signUp, including the stored device token and the app
     * version. Unlike the OTP request it has no retryWhen, so a failed sign-up is reported once
     * and not resent automatically.
     */
    fun registerMerchant(params: Merchant?, password: String?) {
        val map: HashMap<String, Any?> = HashMap()
        map["device_type"] = "android"
        map["user_type"] = "merchant"
        map["email"] = params?.email
        map["phone"] = params?.phone
        map["country_phone_code"] = params?.countryPhoneCode
        map["password"] = password
        map["device_token"] = userStore.deviceToken
        map["login_by"] = "manual"
        map["app_version"] = getVersion()
        map["type"] = 2
        map["sso"] = true
        addCommonParams(map)


        disposables.add(
            apiClient.signUp(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: LoginResponse ->
                    if (response.isSuccess) {
                        signupSource.value = response
                    } else {
                        showError(AppUtils.instance.getErrorMessage(response.errorCode))
                    }
                }, { t: Throwable ->
                    showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.logError(logTag, t)
                })
        )
    }

    fun showSignupSuccess() {
        view?.onSwipeRight()
    }

    fun dismissSignup() {
        view?.onSwipeLeft()
    }
}
