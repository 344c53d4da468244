/*
 * Loads earnings statistics for three separate slots, cached, pickup and destination, each with
 * its own in-memory cache and LiveData. Each loader replays its cached response when useCache is
 * set and a response is held. Otherwise it calls getEarnings with the caller's params and stores
 * the result. Loaders set LiveData values directly, so they must be called on the main thread. The
 * period and date fields are held for callers and are not read by the loaders.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.response.EarningsResponse
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.network.ApiClient.apiService
import com.lorrorel.merchant.data.utils.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class StatisticsViewModel(application: Application) : BaseViewModel<Any>(application) {

    /**
     * Each cache holds the last successful response for its slot and is not keyed by params. A
     * cached value is therefore returned even when the params now differ.
     */
    private var cachedStats: EarningsResponse? = null
    private var pickupStats: EarningsResponse? = null
    private var destinationStats: EarningsResponse? = null

    val cachedStatsLiveData = MutableLiveData<EarningsResponse>()
    val pickupStatsLiveData = MutableLiveData<EarningsResponse>()
    val destinationStatsLiveData = MutableLiveData<EarningsResponse>()

    var selectedPeriod: String = ""
    var startDate: Date = Date()
    var fromDate: String? = null
    var toDate: String? = null
    var startDateText: String? = null
    var endDateText: String? = null

    fun loadCachedStats(params: HashMap<String, Any?>, useCache: Boolean) {
        // A cache hit emits at once and sends no request, and a null cache always fetches.
        if (useCache && cachedStats != null) {
            cachedStatsLiveData.value = cachedStats
            return
        }


        disposables.add(
            apiService.getEarnings(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({
                    cachedStats = it
                    cachedStatsLiveData.value = it
                }, {
                    // A failure emits an empty EarningsResponse and leaves cachedStats as it was.
                    // A later call with useCache fetches again if nothing was cached, or replays
                    // the last success.
                    cachedStatsLiveData.value = EarningsResponse()
                    ErrorLogger.logError(logTag, it)
                })
        )
    }

    fun loadPickupStats(params: HashMap<String, Any?>, useCache: Boolean) {
        if (useCache && pickupStats != null) {
            pickupStatsLiveData.value = pickupStats
            return
        }

        disposables.add(
            apiService.getEarnings(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ response ->
                    pickupStats = response
                    // Same flow as loadCachedStats, with pickupStats as the cache.
                    pickupStatsLiveData.value = response
                }, {
                    pickupStatsLiveData.value = EarningsResponse()
                    ErrorLogger.logError(logTag, it)
                })
        )
    }

    fun loadDestinationStats(params: HashMap<String, Any?>, useCache: Boolean) {
        if (useCache && destinationStats != null) {
            destinationStatsLiveData.value = destinationStats
            return
        }

        disposables.add(
            apiService.getEarnings(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ response ->
                    destinationStats = response
                    // Same flow again, with destinationStats as the cache.
                    destinationStatsLiveData.value = response
                }, {
                    destinationStatsLiveData.value = EarningsResponse()
                    ErrorLogger.logError(logTag, it)
                })
        )
    }

    fun onSearchChanged(keyword:String) {
    }

    fun onFilterChanged(filter:String) {
    }

    fun onSortChanged(sort:String) {
    }

    fun onRangeChanged(range:String) {
    }
}
