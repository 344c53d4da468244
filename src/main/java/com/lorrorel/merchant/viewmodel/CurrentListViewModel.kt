/*
 * Loads the current order list on demand and exposes it as items. refresh() raises loadingState
 * and starts one request built from the inherited base parameters plus current=true. Every outcome
 * lowers loadingState: a successful response replaces items, a failure code goes to
 * handleErrorCode, and a thrown error shows a localized message and is logged.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.OrdersResponse
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.TabbedView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CurrentListViewModel(application: Application) : BaseViewModel<TabbedView>(application) {
  private val itemsData = MutableLiveData<OrdersResponse>()
  val items: LiveData<OrdersResponse> = itemsData

  val loadingState = ObservableBoolean()

  private fun fetchCurrent() {
    val body = buildBaseParams()
    body.put("current", true)

    disposables.add(
      apiClient.current(ApiClient.buildJsonBody(body))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          hideProgress()
          if (response.isSuccess) {
            // Only successful responses reach items, so observers keep the last good list when a
            // request fails.
            itemsData.value = response;
          } else {
            handleErrorCode(response.errorCode);
          }
        }, { e ->
          hideProgress()
          showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
          ErrorLogger.logError(logTag, e)
        })
    )
  }

  private fun hideProgress() {
    loadingState.set(false)
  }

  /**
   * Each call starts a new request without cancelling an earlier one, and whichever response lands
   * last sets items.
   */
  fun refresh() {
    loadingState.set(true)
    fetchCurrent()
  }
}
