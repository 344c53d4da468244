/*
 * Registers a merchant. register gathers the merchant's contact and verification data, the new
 * password and device details, adds the common parameters and posts the request, retrying failures
 * through retryOnError. A successful LoginResponse is published on registerResult. A failed
 * response shows the message for its code. A thrown error shows a generic message and publishes an
 * empty LoginResponse, so observers still receive a value. passwordsMatch is derived from password
 * and confirmPassword, and navigateNext closes the Closeable2 view.
 */
package com.lorrorel.merchant.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.response.LoginResponse
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Closeable2
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisterViewModel(application: Application) : BaseViewModel<Closeable2>(application) {

    val password = ObservableField<String>("")
    val confirmPassword = ObservableField<String>("")

    val passwordsMatch =
        object : ObservableField<Boolean>(password, confirmPassword) {
            // This is true only when the trimmed password is non-empty and equals the trimmed
            // confirmation. For example, " abc" and "abc " match, while two empty strings do not.
            override fun get(): Boolean =
                !TextUtils.isEmpty("${password.get()}".trim()) &&
                    "${password.get()}".trim() == "${confirmPassword.get()}".trim()
        }

    private val registerResultLive = MutableLiveData<LoginResponse>()
    val registerResult: MutableLiveData<LoginResponse> = registerResultLive

    /**
     * retryWhen resubscribes each time this stream emits. The chain ends with an error if the
     * stream errors, and completes if the stream completes.
     */
    private fun mapResponse(it: Observable<Throwable>): ObservableSource<*> = it.retryOnError()

    private fun onRegisterSuccess(response: LoginResponse) {
        if (response.isSuccess) {
            registerResultLive.value = response
        } else {
            showError(AppUtils.instance.getErrorMessage(response.errorCode))
        }
    }

    /**
     * This is reached only once the retry stream stops retrying and passes the error on.
     */
    private fun onRegisterError(e: Throwable) {
        ErrorLogger.logError(logTag, e)
        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
        // An empty response is published so observers of registerResult learn that the attempt
        // ended.
        registerResultLive.value = LoginResponse()
    }

    @SuppressLint("CheckResult")
    fun register(merchant: Merchant?, newPassword: String?) {
        val params = hashMapOf<String, Any?>()
        with(params) {
            put("email", merchant?.email)
            put("phone", merchant?.phone)
            put("country_phone_code", merchant?.countryPhoneCode)
            put("password", newPassword)
            // newPassword is sent as both password and confirm_password, so the server always receives them
            // equal.
            put("confirm_password", newPassword)
            put("device_type", "android")
            put("device_token", userStore.deviceToken)
            put("login_by", "manual")
            put("app_version", getVersion())
            put("verification_code", merchant?.verificationCode)
            put("type", 2)
            put("sso", true)
        }
        addCommonParams(params)
        disposables.add(
            apiClient.registerMerchant(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { mapResponse(it) }
                .subscribe({ onRegisterSuccess(it) }, { onRegisterError(it) })
        )
    }

    /**
     * This only closes the view and does not consult registerResult.
     */
    fun navigateNext() {
        view?.close()
    }
}
