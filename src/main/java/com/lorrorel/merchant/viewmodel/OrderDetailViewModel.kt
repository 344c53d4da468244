/*
 * Loads three pieces of order data, the invoice details, the intention and the transport pricing,
 * each into its own LiveData, with one request pattern: a parameter map from buildBaseParams, a
 * JSON body, IO-thread execution with main-thread delivery, and retries decided by retryOnError.
 * One private loading flag is shared by all three requests. Transport pricing is requested once
 * per ViewModel; later calls re-publish the stored value.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.Vehicle
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.InvoiceDetailsResponse
import com.lorrorel.merchant.response.TransportPricingResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderDetailViewModel(application: Application) : BaseViewModel<Any>(application) {

    private val orderResult = MutableLiveData<InvoiceDetailsResponse>()
    fun getOrderResult(): LiveData<InvoiceDetailsResponse> = orderResult

    private val itemResult = MutableLiveData<IntentionResponse>()
    fun getItemResult(): LiveData<IntentionResponse> = itemResult

    private val detailResult = MutableLiveData<TransportPricingResponse>()
    fun getDetailResult(): LiveData<TransportPricingResponse> = detailResult

    /**
     * Shared by all three fetches; each sets it true when its chain is subscribed and false when
     * that chain ends.
     */
    private val loading4 = MutableLiveData<Boolean>()

    fun fetchVehicleDetail(
        vehicle: Vehicle,
    ) {
        val map = buildBaseParams()
        map["intention_id"] = vehicle.intentionId
        map["service_type_id"] = vehicle.serviceTypeId
        // Re-emit the already loaded pricing instead of requesting it again
        detailResult.value?.let {
                // Assigning the same object still notifies active observers, so the screen redraws
                // from the stored pricing.
                detailResult.value = detailResult.value
            return
        }
        // Because doOnSubscribe and doFinally sit after retryWhen, the loading flag is raised once
        // and cleared once per call, not on each retry attempt. A non-2xx response shows its HTTP
        // message; a thrown error is only logged, with nothing shown to the user.
        disposables.add(apiClient.getTransportPricing(ApiClient.buildJsonBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .doOnSubscribe { loading4.value = true }
            .doFinally { loading4.value = false }
            .subscribe({
                if (it.isSuccessful) {
                    detailResult.value = it.body()
                } else {
                    showError(it.message().toString())
                }
            },
                {
                    ErrorLogger.log(logTag, it)
                }))
    }


    fun fetchOrder(
        orderId: String?,
    ) {
        val map = buildBaseParams()
        map["order_id"] = orderId
        // Uses the service from ApiClient.getApiService() directly rather than the inherited
        // apiClient; a null orderId is put into the map as a null value.
        disposables.add(ApiClient.getApiService().getInvoiceDetails(ApiClient.buildJsonBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .doOnSubscribe {
                loading4.value = true
            }
            .doFinally {
                loading4.value = false
            }
            .subscribe({
                if (it.isSuccessful) {
                    orderResult.value = it.body()
                } else {
                    showError(it.message().toString())
                }
            }, {
                ErrorLogger.log(logTag, it)
            }))
    }

    fun fetchItem(
        orderId: String?,
    ) {
        val map = buildBaseParams()
        map["order_id"] = orderId
        // Same chain as fetchOrder against a different endpoint, with the body landing in
        // itemResult; repeated calls overwrite each other in the order their responses arrive.
        disposables.add(ApiClient.getApiService().getIntention(ApiClient.buildJsonBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .doOnSubscribe {
                loading4.value = true
            }
            .doFinally {
                loading4.value = false
            }
            .subscribe({
                if (it.isSuccessful) {
                    itemResult.value = it.body()
                } else {
                    showError(it.message().toString())
                }
            }, {
                ErrorLogger.log(logTag, it)
            }))
    }
}
