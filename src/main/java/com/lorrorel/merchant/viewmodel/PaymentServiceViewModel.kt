/*
 * Loads two lists for a payment setup screen through the shared ApiClient and exposes them as
 * read-only LiveData: country codes and payment processors. Each request runs on the io scheduler,
 * delivers on the main thread, is retried through retryOnError, and is added to disposables.
 * Country codes are cached in repository.routeStops, so only a call made while that cache is empty
 * reaches the network. loadProcessors sends a request on every call.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.model.PaymentProcessor
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.viewmodel.callback.Clickable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PaymentServiceViewModel(application: Application) :
    BaseViewModel<Clickable>(application) {

    private val processorsData = MutableLiveData<ArrayList<PaymentProcessor>>()
    val processors: LiveData<ArrayList<PaymentProcessor>> get() = processorsData

    private val serviceData = MutableLiveData<ArrayList<CountryCode>>()
    val services: LiveData<ArrayList<CountryCode>> get() = serviceData

    /**
     * Serves the cached list when routeStops already has items; otherwise it fetches the list and
     * fills both the LiveData and the cache. A successful response whose country is null changes
     * neither, so the cache stays empty and the next call fetches again.
     */
    fun loadServices() {
        if(repository.routeStops.isEmpty())
        disposables.add(ApiClient.getInstance().getCountries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { e ->
                e.retryOnError()
            }
            .subscribe({
                if (it.isSuccess) {
                    it.country?.let { items ->
                        serviceData.value = items
                        repository.routeStops.clear()
                        repository.routeStops.addAll(items)
                    }
                }else handleErrorCode(it.errorCode)
            },
                { e ->
                    showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                    // A thrown error leaves both the LiveData and the cache as they were, so a
                    // later call retries the fetch.
                    ErrorLogger.log(logTag, e)
                }))
        else serviceData.value = repository.routeStops
    }

    /**
     * The token argument is sent as country_id, and processor_service is 2 for a service and 1
     * otherwise. A failed response empties the list so observers drop stale processors. A thrown
     * error only shows a message and leaves the last list in place.
     */
    fun loadProcessors(token: String?, isService : Boolean) {
        val params: HashMap<String, Any?> = buildBaseParams()
        params["type"] = 12
        if(isService)
         params["processor_service"] = 2
        else params["processor_service"] = 1
        params["country_id"] = token
        disposables.add(
            ApiClient.getInstance().getPaymentProcessors(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { e ->
                    e.retryOnError()
                }
                .subscribe(
                    {
                        if (it.success) {
                            processorsData.value = it.processors ?: arrayListOf()
                        } else {
                            showError(it.errorCode.toString())
                            processorsData.value = arrayListOf()
                        }
                    },
                    {
                        showError(AppUtils
                            .getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.log(logTag, it)
                    }
                ))
    }
}
