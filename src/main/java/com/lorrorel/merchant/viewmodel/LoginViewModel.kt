/*
 * Validates a single input that may be an email address or an international phone number, and
 * submits a login request built from it. The input field drives the derived validity field, which
 * re-runs both checks on each read. login uses the same email check to decide whether to send the
 * email or a parsed country code and national number. The response arrives through LiveData, the
 * inherited loading flag is toggled around the request, and errors are routed to showError.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Patterns
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.viewmodel.callback.Cancellable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginViewModel(application: Application) : BaseViewModel<Cancellable>(application) {

    private val phoneUtil by lazy { PhoneNumberUtil.getInstance() }
    private val loginRequest = Merchant()

    private val input = ObservableField<String>()

    init { input.set("") }

    private val loginResult = MutableLiveData<SecureResponse>()

    fun getLoginResult(): LiveData<SecureResponse> = loginResult

    fun getInput() = input

    fun getLoginRequest() = loginRequest

    fun isEmailValid(): Boolean {
        return !TextUtils.isEmpty(input.get().toString().trim()) &&
            Patterns.EMAIL_ADDRESS.matcher(input.get()?.trim()).matches()
    }

    /**
     * Constructed with input as a dependency, so observers of this field are notified whenever
     * input changes, and get() recomputes the result on each read instead of storing it.
     */
    private val isValid = object : ObservableField<Boolean>(input) {

        override fun get() =
            isEmailValid() || isPhoneValid()
    }

    fun getValidity() = isValid

    fun isPhoneValid(): Boolean {
        try {
            if (!TextUtils.isEmpty(input.get().toString().trim()) &&
                android.util.Patterns.PHONE.matcher(input.get()?.trim()).matches()) {
                // Requires a leading plus and at least 11 characters including it, so parsing with
                // a null region only sees numbers that carry their own country code; for example
                // "+14155550100" passes this gate and is then judged by isValidNumber.
                if ((input.get()?.trim()?.length
                        ?: 0) >= 11 && input.get()?.trim()?.startsWith("+") == true) {
                    return phoneUtil.isValidNumber(phoneUtil.parse(input.get()?.trim(), null))
                }
            }
        } catch (e: NumberParseException) {
            // do nothing
        }
        return false
    }

    fun login(){
        val map = HashMap<String, Any?>()
        map["device_type"] = "android"
        map["type"] = 2
        map["sso"] = true
        loginRequest.clearContactInfo()
        if(isEmailValid()){
            map["email"] = input.get()?.trim()
            loginRequest.email = input.get()?.trim()
        }else {
            // Expects the input to have passed getValidity(); a non-email that cannot be parsed
            // makes parse throw NumberParseException, which is not caught in this method. For
            // "+14155550100" this sends country_phone_code "+1" and phone "4155550100".
            val phone = phoneUtil.parse(input.get()?.trim(), null)
            map["country_phone_code"] = "+${phone.countryCode}"
            map["phone"] = phone.nationalNumber.toString()
            loginRequest.countryPhoneCode = "+${phone.countryCode}"
            loginRequest.phone = phone.nationalNumber.toString()
        }
        addCommonParams(map)
        disposables.add(
            apiClient.login(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loading.value = true
                }
                .doOnTerminate {
                    // doOnTerminate fires on success or error but not on disposal, so the flag is
                    // cleared only when the request actually finishes.
                    loading.value = false
                }
                .subscribe({
                    if (it.isSuccessful) {
                        loginResult.value = it.body()
                    } else {
                        showError(AppUtils.instance.getErrorMessage(it.message()))
                    }
                },
                    {
                        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.log(logTag, it)
                    })
        )
    }

    fun clearInput() = input.set("")

    fun dismissView() = view?.cancel()
}
