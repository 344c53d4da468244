/*
 * Sends a trip cancellation with a reason and an optional location, and separately loads trip
 * history. Each result is published through its own LiveData. Neither call shows messages itself,
 * so observers of cancelResult and details decide what to display.
 */
package com.lorrorel.merchant.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.CourierTripHistoryListResponse
import com.lorrorel.merchant.response.IntentionResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TripCancelViewModel(application: Application) : BaseViewModel<Any?>(application) {

    private val cancelSource = MutableLiveData<IntentionResponse?>()
    val cancelResult: LiveData<IntentionResponse?> get() = cancelSource
    private val detailsSource = MutableLiveData<CourierTripHistoryListResponse?>()
    val details: LiveData<CourierTripHistoryListResponse?> get() = detailsSource

    /**
     * Every reply, successful or not, is posted to cancelResult. A null location sends null
     * coordinates. No retry is attached, so one failed attempt ends the call.
     */
    @SuppressLint("CheckResult")
    fun cancelTrip(tripId: String?, reason: String?, location: Location?) {
        val map = buildBaseParams()
        map["trip_id"] = tripId
        map["cancel_reason"] = reason
        map["latitude"] = location?.latitude
        map["longitude"] = location?.longitude
        disposables.add(
            apiClient.cancelTrip(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: IntentionResponse? -> cancelSource.setValue(result) }, { t: Throwable ->
                    cancelSource.setValue(IntentionResponse())
                    // Before this logging, the error branch posts a newly built IntentionResponse,
                    // so the observer always receives a value after a cancel attempt.
                    ErrorLogger.logError(logTag, t)
                })
        )
    }

    /**
     * Retries through retryOnError. A final error is logged under the fixed tag getAppApiService
     * and leaves details unchanged.
     */
    @SuppressLint("CheckResult")
    fun fetchDetails() {
        val map = buildBaseParams()
        disposables.add(
            apiClient.getTripHistory(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe({ response -> detailsSource.value = response },
                    { t: Throwable -> ErrorLogger.logError("getAppApiService", t) }
                )
        )
    }
}
