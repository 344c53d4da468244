/*
 * Loads merchant order history into history and asks for the first undated page as soon as the
 * model is built. Each reply is stored whether or not it reports success. Thrown errors show a
 * generic message and are logged.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.response.OrdersResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Searchable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TransactionHistoryViewModel(application: Application) : BaseViewModel<Searchable>(application) {

    private val mutableHistory = MutableLiveData<OrdersResponse>()

    val history: LiveData<OrdersResponse>
        get() = mutableHistory

    /**
     * Dates are sent only as a pair. If either is empty neither is sent, so loadHistory("", "")
     * asks for page 1 with no date range; current is always false.
     */
    fun loadHistory(startDate: String, endDate: String, page: Int = 1) {
        val map: HashMap<String, Any?> = buildBaseParams()
        map["page"] = page
        map["current"] = false

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["start_date"] = startDate
            map["end_date"] = endDate
        }

        disposables.add(
            apiClient.getMerchantOrders(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mutableHistory.value = it
                    }, {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    /**
     * Runs during construction, so every new instance makes one request before any view observes
     * history, and LiveData keeps the reply for later observers.
     */
    init {
        loadHistory("", "")
    }
}
