/*
 * Loads one trip's details, submits a rating and review for it, and sends two kinds of status
 * update whose outcome is ignored. Each call starts from buildBaseParams, runs on the io
 * scheduler, returns to the main thread and is added to disposables. Trip and review responses are
 * published unchanged through trip and review, and their failures are only logged, which leaves
 * the previous value in place.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.TripHistoryDetailResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Notifiable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TripReviewViewModel(application: Application) : BaseViewModel<Notifiable>(application) {

    private val tripMutable = MutableLiveData<TripHistoryDetailResponse>()
    val trip: LiveData<TripHistoryDetailResponse> = tripMutable

    private val reviewMutable = MutableLiveData<IntentionResponse>()
    val review: LiveData<IntentionResponse> = reviewMutable

    fun loadTrip(tripId: String?) {
        val p = buildBaseParams()
        p["trip_id"] = tripId

        val d = apiClient.fetchTripDetail(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe(
                {
                    // Posts any response, successful or not; this class does not check it.
                    tripMutable.value = it
                },
                {
                    ErrorLogger.log(logTag, it)
                })

        disposables.add(d)
    }

    fun submitReview(tripId: String?, review: String?, rating: Int?) {
        val p = buildBaseParams()
        p["trip_id"] = tripId
        p["review"] = review
        p["rating"] = rating

        // Goes through ApiClient.getApiService() rather than the apiClient field that the other
        // methods here use.
        val d = ApiClient.getApiService().submitReview(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe(
                {
                    reviewMutable.value = it
                },
                {
                    ErrorLogger.log(logTag, it)
                })

        disposables.add(d)
    }

    /**
     * No retry and both callbacks are empty, so success and failure alike leave no trace in this
     * class; the subscription is still added to disposables with the others.
     */
    fun sendStatusUpdate(type: Int?, status: Int?, championId: String?, entryId: String?) {
        val p = buildBaseParams()
        p["type"] = type
        p["status"] = status
        p["champion_id"] = championId
        p["id"] = entryId

        val d = apiClient.postStatusUpdate(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Do nothing
                },
                {
                    // Do nothing
                })

        disposables.add(d)
    }

    /**
     * Sends the same four fields as sendStatusUpdate, but to postSecondaryStatusUpdate, and
     * ignores the outcome the same way.
     */
    fun sendStatusUpdateAlt(type: Int?, status: Int?, championId: String?, entryId: String?) {
        val p = buildBaseParams()
        p["type"] = type
        p["status"] = status
        p["champion_id"] = championId
        p["id"] = entryId

        val d = apiClient.postSecondaryStatusUpdate(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Do nothing
                },
                {
                    // Do nothing
                })

        disposables.add(d)
    }
}
