/*
 * Sends rating and status requests to the server and exposes their results as LiveData. Each
 * public method starts from buildBaseParams, adds its own keys, posts the map as a JSON body
 * through apiClient, runs the call on the io scheduler and hands the result to a private handler
 * on the main thread. The handlers write with setValue, so
 * observeOn(AndroidSchedulers.mainThread()) has to stay ahead of subscribe. Every subscription is
 * added to disposables, so it can be cancelled along with that container.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.response.FavBlackListDetailsResponse
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.viewmodel.callback.Scrollable

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RatingViewModel(application: Application) : BaseViewModel<Scrollable>(application) {
    /**
     * Only the rating handlers write this. Observers read it through ratingResult, and the
     * read-only alias keeps them from setting values.
     */
    private val ratingResultHolder = MutableLiveData<IntentionResponse>()
    private val ratingResultLive: LiveData<IntentionResponse> = ratingResultHolder

    /**
     * Holds the last successful status response, read through getRatingStatusLive.
     */
    private val ratingStatusHolder = MutableLiveData<FavBlackListDetailsResponse>()
    private val ratingStatusLive: LiveData<FavBlackListDetailsResponse> = ratingStatusHolder

    /**
     * Passed to retryWhen in submitRating, where retryOnError decides whether and when the request
     * is resubscribed.
     */
    private fun wrapRatingRetry(it: Observable<Throwable>): ObservableSource<*> {
        return it.retryOnError()
    }

    /**
     * Publishes the response before checking it, so observers receive failed responses too. A
     * failure also shows the text that AppUtils maps from errorCode.
     */
    private fun onRatingResponse(viewModel: RatingViewModel, u: IntentionResponse) {
        viewModel.ratingResultHolder.value = u
        if (!u.isSuccess) {
            viewModel.showError(AppUtils.getErrorMessage(u.errorCode))
        }
    }

    /**
     * Runs only once the retry handler lets the error through. Observers then get a
     * default-constructed IntentionResponse in place of a server answer.
     */
    private fun onRatingError(viewModel: RatingViewModel, e: Throwable) {
        viewModel.ratingResultHolder.value = IntentionResponse()
    }

    private fun ignoreRatingError(e: Throwable) {}

    /**
     * Failed responses leave the previous value in place, so observers only ever see successful
     * status data.
     */
    private fun onRatingStatus(viewModel: RatingViewModel, n: FavBlackListDetailsResponse) {
        if (n.isSuccess) {
            viewModel.ratingStatusHolder.value = n
        }
    }

    /**
     * A null orderId, tripId or review still goes into the map as a null entry;
     * ApiClient.buildJsonBody decides how the JSON body treats it.
     */
    fun submitRating(orderId: String?, rating: Int, review: String?, tripId: String?) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        params["rating"] = rating
        params["order_id"] = orderId
        params["trip_id"] = tripId
        params["review"] = review

        val viewModel = this
        disposables.add(
            apiClient
                .submitRating(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { errors -> wrapRatingRetry(errors) }
                .subscribe(
                    { u -> onRatingResponse(viewModel, u) },
                    { e -> onRatingError(viewModel, e) }
                )
        )
    }

    /**
     * Status errors end in ignoreRatingError, so a failed fetch neither shows a message nor
     * changes ratingStatusLive.
     */
    fun fetchRatingStatus(championId: String?) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        params["champion_id"] = championId
        val viewModel = this
        disposables.add(
            apiClient
                .getRatingStatus(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { n -> onRatingStatus(viewModel, n) },
                    { e -> ignoreRatingError(e) })
        )
    }

    fun getRatingStatusLive(): LiveData<FavBlackListDetailsResponse> {
        return ratingStatusLive
    }


    val ratingResult: LiveData<IntentionResponse> get() {
        return ratingResultLive
    }

    /**
     * Builds the same four keys as updateRecord but posts to a different endpoint; its results and
     * errors go to handlers with empty bodies.
     */
    fun updateStatus(type: Int, status: Int, championId: String?, id: String?) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        params["type"] = type
        params["status"] = status
        params["champion_id"] = championId
        params["id"] = id
        disposables.add(
            apiClient
                .updateStatus(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { u -> onUpdateResponse(u) },
                    { e -> onUpdateError(e) })
        )
    }

    private fun onUpdateResponse(u: IntentionResponse) {}


    private fun onUpdateError(e: Throwable) {}

    fun updateRecord(type: Int, status: Int, championId: String?, id: String?) {
        val params: MutableMap<String, Any?> = buildBaseParams()
        params["type"] = type
        params["status"] = status
        params["champion_id"] = championId
        params["id"] = id
        disposables.add(
            apiClient
                .updateRecord(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { u -> onRecordResponse(u) },
                    { e -> onRecordError(e) })
        )
    }

    private fun onRecordResponse(u: IntentionResponse) {}

    private fun onRecordError(e: Throwable) {}

}
