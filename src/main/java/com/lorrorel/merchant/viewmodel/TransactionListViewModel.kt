/*
 * Loads pages of transactions, optionally bounded by a start and end date, and publishes each
 * PaymentResponse tagged with its page number. Two ObservableBooleans drive a loading indicator
 * and a refreshing indicator, and both are cleared on error. The init block starts the first
 * unfiltered load as soon as the view model is created. retry and refresh only forward to the
 * Submittable view.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.PaymentResponse
import com.lorrorel.merchant.viewmodel.callback.Submittable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TransactionListViewModel(application: Application) : BaseViewModel<Submittable>(application) {

    private val transactionSource = MutableLiveData<PaymentResponse?>()
    val transactions: LiveData<PaymentResponse?> get() = transactionSource
    private val isLoading = ObservableBoolean()
    private val isRefreshing = ObservableBoolean()
    val loading2: ObservableBoolean get() = isLoading
    val refreshing: ObservableBoolean get() = isRefreshing

    /**
     * Date filters are sent only when both dates are non-empty, so one empty date drops both. The
     * page defaults to 1.
     */
    fun fetchTransactions(startDate: String, endDate: String, page: Int = 1) {
        val map = buildBaseParams()
        map["type"] = 12
        map["transaction_type"] = 18
        map["page"] = page
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["start_date"] = startDate
            map["end_date"] = endDate
        }

        // The delay makes successful responses reach the subscriber about one second after they
        // arrive.
        disposables.add(
            apiClient.getTransactions(ApiClient.buildJsonBody(map))
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: PaymentResponse ->
                    response.page = page
                    // The page is stamped onto the response just before publishing, so observers
                    // know which page it answers.
                    transactionSource.value = response
                    hideLoading2()
                    isRefreshing.set(false)
                }, { t: Throwable ->
                    isRefreshing.set(false)
                    isLoading.set(false)
                    ErrorLogger.logError(logTag, t)
                })
        )
    }

    fun retry() {
        view?.onCancelSubmit()
    }

    fun refresh() {
        view?.onSubmit()
    }

    private fun hideLoading2() {
        isLoading.set(false)
    }

    fun loadInitial() {
        isLoading.set(true)
        isRefreshing.set(false)
        fetchTransactions("", "")
    }

    /**
     * Kotlin runs initializers in textual order, so this block must stay after the property
     * declarations. loadInitial needs isLoading, isRefreshing and transactionSource to exist
     * already.
     */
    init {
        loadInitial()
    }
}
