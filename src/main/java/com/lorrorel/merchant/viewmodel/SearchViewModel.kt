/*
 * Sends a caller-built parameter map as a call-status search and publishes the response through
 * LiveData.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.CallStatusResponse
import com.lorrorel.merchant.viewmodel.callback.Sortable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchViewModel(application: Application) : BaseViewModel<Sortable>(application) {

    private val searchResult = MutableLiveData<CallStatusResponse>()
    fun getSearchResult(): LiveData<CallStatusResponse> = searchResult

    fun search(params: HashMap<String, Any?>) {
        // Unlike the other requests in these ViewModels, no base parameters are added here, so the
        // caller's map is the whole request body.
        disposables.add(apiClient.getCallStatus(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Non-success responses go to handleErrorCode with the HTTP message; a thrown
                // failure shows the generic text and is not logged.
                if (it.isSuccessful) searchResult.value = it.body() else handleErrorCode(it.message())
            }, { showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong)) }))
    }
}
