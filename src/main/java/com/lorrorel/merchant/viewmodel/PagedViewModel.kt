/*
 * Loads one page of notifications per call and publishes it through pages. loadPage adds the page
 * number to the base session params and posts them as a JSON body on the io scheduler. It retries
 * through retryOnError and delivers on the main thread, where setPageValue may set LiveData.
 * Failures are only logged, so pages keeps its last value.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.NotificationsResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PagedViewModel(application: Application) : BaseViewModel<Any>(application) {

    /** Mutable data containing server response **/
    private val mutablePages: MutableLiveData<NotificationsResponse> = MutableLiveData()
    val pages: LiveData<NotificationsResponse> = mutablePages

    /** Load data for corresponding page **/
    fun loadPage(page: Int) {
        val params = buildBaseParams()
        // Added after buildBaseParams, so page sits alongside the session and common keys.
        params["page"] = page

        val json = ApiClient.buildJsonBody(params)
        val pageDisposable = apiClient.getNotifications(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen {
                mapPageResponse(it)
            }
            .subscribe({ // Handle success
                setPageValue(it)
            }, { // Handle failures
                handlePageError(it)
            })
        // Each call adds its own subscription, so overlapping calls both run and the one delivered
        // last sets pages.
        disposables.add(pageDisposable)
    }

    /** Retry on error **/
    private fun mapPageResponse(errors: Observable<Throwable>): ObservableSource<*> {
        return errors.retryOnError()
    }

    /** Send the loaded page back **/
    private fun setPageValue(value: NotificationsResponse) {
        mutablePages.value = value
    }

    /** Handled received error **/
    private fun handlePageError(e: Throwable) {
        ErrorLogger.log(logTag, e)
    }
}
