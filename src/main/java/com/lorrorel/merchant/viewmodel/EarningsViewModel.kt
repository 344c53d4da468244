/*
 * Fetches wallet history for an earnings report and publishes it through a LiveData; the first
 * load starts from the constructor with no date range, and later calls to loadReport can narrow it
 * to a start and end date.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.WalletHistoryResponse
import com.lorrorel.merchant.viewmodel.callback.Navigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EarningsViewModel(application: Application) : BaseViewModel<Navigator>(application) {

    private val reportResult = MutableLiveData<WalletHistoryResponse>()
    fun getReportResult(): LiveData<WalletHistoryResponse> = reportResult

    /**
     * Runs once per instance, so the report is requested as soon as the ViewModel is created; the
     * empty dates mean the date filter is left out of that first request.
     */
    init {
        loadReport("", "")
    }

    fun loadReport(startDate: String, endDate: String) {
        val map = buildBaseParams()
        map["type"] = 12
        // Both dates must be non-empty; if only one is given, neither is sent and the request
        // stays unfiltered.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["start_date"] = startDate
            map["end_date"] = endDate
        }
        disposables.add(apiClient.getWalletHistory(ApiClient.buildJsonBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                reportResult.value = it
            }, {
                showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                ErrorLogger.log(logTag, it)
            })
        )
    }
}
