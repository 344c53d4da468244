/*
 * Runs the order screen's API calls and publishes each reply to its own LiveData. Every method
 * serializes a parameter map as a JSON body, runs the call on an IO thread and handles the reply
 * on the main thread. It sets loading to true on subscription and back to false when the call ends
 * either way. Successful replies are stored, and most methods pass unsuccessful ones to
 * handleErrorCode. Thrown errors show a generic localized message and are logged with logTag.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.response.CallStatusResponse
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.OrderDetailsResponse
import com.lorrorel.merchant.response.UpdateOrderResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Pickable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderViewModel(application: Application) : BaseViewModel<Pickable>(application) {

    /**
     * Each private holder is exposed below only as read-only LiveData, so only this class sets the
     * values.
     */
    private val mutableOrder = MutableLiveData<OrderDetailsResponse>()
    private val mutableOrderStatus = MutableLiveData<UpdateOrderResponse>()
    private val mutableOrderDetail = MutableLiveData<IntentionResponse>()
    private val mutableDetailStatus = MutableLiveData<UpdateOrderResponse>()
    private val mutableRecipientStatus = MutableLiveData<UpdateOrderResponse>()
    /**
     * Only updateRecipient fills notice.
     */
    private val mutableNotice = MutableLiveData<CallStatusResponse>()

    /**
     * Each getter returns the same holder on every call, so values set later still reach existing
     * observers.
     */
    val order: LiveData<OrderDetailsResponse>
        get() = mutableOrder
    val orderStatus: LiveData<UpdateOrderResponse>
        get() = mutableOrderStatus

    val orderDetail: LiveData<IntentionResponse>
        get() = mutableOrderDetail
    val detailStatus: LiveData<UpdateOrderResponse>
        get() = mutableDetailStatus

    val recipientStatus: LiveData<UpdateOrderResponse>
        get() = mutableRecipientStatus

    val notice: LiveData<CallStatusResponse>
        get() = mutableNotice

    /**
     * Sends the map to the cancelMerchantOrder endpoint and publishes its IntentionResponse
     * through orderDetail.
     */
    fun fetchDetail(map: HashMap<String, Any?>) {
        // doOnSubscribe runs on the calling thread, since subscribeOn only moves the upstream
        // work. doAfterTerminate follows observeOn, so it runs on the main thread after either
        // outcome.
        disposables.add(
            apiClient.cancelMerchantOrder(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.value = true }
                .doAfterTerminate { loading.value = false }
                .subscribe(
                    {
                        // A reply with isSuccess false never reaches orderDetail, so observers
                        // keep the previous value.
                        if (it.isSuccess) {
                            mutableOrderDetail.value = it
                        } else {
                            handleErrorCode(it.errorCode)
                        }
                    }, {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    /**
     * Calls updateProduct and stores the reply in detailStatus. fetchDetailStatus makes the same
     * call but fills recipientStatus, so observers can tell which caller a reply belongs to.
     */
    fun fetchStatus(map: HashMap<String, Any?>) {
        disposables.add(
            apiClient.updateProduct(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.value = true }
                .doAfterTerminate { loading.value = false }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            mutableDetailStatus.value = it
                        } else {
                            handleErrorCode(it.errorCode)
                        }
                    }, {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    fun updateRecipient(orderId: String?, recipientId: String?) {
        // Adds order_id and recipient_id to the shared base parameters; null ids stay in the map
        // as null values.
        val map: HashMap<String, Any?> = buildBaseParams()
        map["order_id"] = orderId
        map["recipient_id"] = recipientId

        disposables.add(
            apiClient.getCallStatus(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.value = true }
                .doAfterTerminate { loading.value = false }
                .subscribe(
                    {
                        // The reply here is wrapped, so its body is read. A null body, a failed
                        // HTTP reply or isSuccess false publishes nothing and shows no error.
                        if (it.body()?.isSuccess == true) {
                            mutableNotice.value = it.body()
                        }
                    }, {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    /**
     * Fetches the details for orderId through getMerchantOrderDetails and publishes them to order.
     */
    fun loadOrderStatus(orderId: String?) {
        val map = buildBaseParams()
        map["order_id"] = orderId

        disposables.add(
            apiClient.getMerchantOrderDetails(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.value = true }
                .doAfterTerminate { loading.value = false }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            mutableOrder.value = it
                        } else {
                            handleErrorCode(it.errorCode)
                        }
                    }, {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    /**
     * Writing to recipientStatus rather than detailStatus keeps these observers apart from
     * fetchStatus replies.
     */
    fun fetchDetailStatus(map: HashMap<String, Any?>) {
        disposables.add(
            apiClient.updateProduct(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.value = true }
                .doAfterTerminate { loading.value = false }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            mutableRecipientStatus.value = it
                        } else {
                            handleErrorCode(it.errorCode)
                        }
                    }, {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    /**
     * Sends the map to updateMerchantOrder and publishes the UpdateOrderResponse through
     * orderStatus.
     */
    fun fetchOrder(map: HashMap<String, Any?>) {
        disposables.add(
            apiClient.updateMerchantOrder(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.value = true }
                .doAfterTerminate { loading.value = false }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            mutableOrderStatus.value = it
                        } else {
                            handleErrorCode(it.errorCode)
                        }
                    }, {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }
}
