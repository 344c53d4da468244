/*
 * Fetches the merchant app config once, when the view model is created, and publishes it through
 * config. The request carries fixed device and user type fields plus the common parameters. It is
 * retried through retryOnError, runs on the io scheduler and delivers on the main thread.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.network.ApiClient.apiService
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests the config once, on creation. config emits each response that arrives, a failed one
 * too, whose message the splash shows.
 */
class ConfigViewModel(application: Application) : BaseViewModel<Any>(application) {

    private val configLiveData = MutableLiveData<SecureResponse>()
    val config: LiveData<SecureResponse> get() = configLiveData

    init {
        loadConfig()
    }

    private fun loadConfig() {
        val params = HashMap<String, Any?>()
        params["device_type"] = "android"
        params["user_type"] = "merchant"
        // Common fields must be added before the body is built, because buildRequestBody reads the
        // map at that point.
        addCommonParams(params)

        val headers = ApiClient.buildRequestBody(params, true, "config")
        disposables.add(
            apiService.getConfig(headers)
                .retryWhen { it.retryOnError() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // setValue is allowed here only because of the main-thread observeOn above.
                    configLiveData.value = it
                },{
                    // Runs only once retryWhen passes an error on. config then gets nothing from
                    // this request, and the error is shown and logged.
                    showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.logError(logTag, it)
                })
        )
    }
}
