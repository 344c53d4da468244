/*
 * Requests the invoice for one order and exposes it as LiveData for an observer on the main
 * thread.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.InvoiceResponse
import com.lorrorel.merchant.viewmodel.callback.Confirmable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderStatusViewModel(application: Application) : BaseViewModel<Confirmable>(application) {

    private val statusResult = MutableLiveData<InvoiceResponse>()

    fun getStatusResult(): LiveData<InvoiceResponse> = statusResult

    fun fetchStatus(orderId: String?) {
        val map = buildBaseParams()
        // A null orderId is still sent, as a key with a null value.
        map["order_id"] = orderId
        // An HTTP error response shows a message derived from the response's status message, while
        // a failure with no response shows the localized generic text and is also logged.
        disposables.add(
            apiClient.getInvoice(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful) {
                        // Only the body of a successful response is published; it can be null, and
                        // observers then receive null.
                        statusResult.value = it.body()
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

}
