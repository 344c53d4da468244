/*
 * Loads a page of merchant products and sends intention requests through apiClient, each on the io
 * scheduler, and publishes results to page and list on the main thread. Only responses whose
 * isSuccess is true are published. A failed response passes its errorCode to handleErrorCode. A
 * thrown error shows a localized generic message and is logged under logTag. Each subscription is
 * added to disposables.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.response.UpdateOrderResponse
import com.lorrorel.merchant.response.MerchantProductsResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Dialogable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PageViewModel(application: Application) : BaseViewModel<Dialogable>(application) {

    private val pageData = MutableLiveData<MerchantProductsResponse>()
    /**
     * Read-only view of pageData, which only onPageLoaded writes, and only with successful
     * responses.
     */
    val page: LiveData<MerchantProductsResponse> = pageData

    private var listData = MutableLiveData<UpdateOrderResponse>()
    val list: LiveData<UpdateOrderResponse> = listData

    /**
     * This runs on the main thread because of observeOn, so value can be set directly instead of
     * through postValue.
     */
    private fun onPageLoaded(d: MerchantProductsResponse) {
        if (d.isSuccess) {
            pageData.value = d
        } else {
            handleErrorCode(d.errorCode)
        }
    }

    private fun onPageError(e: Throwable) {
        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
        ErrorLogger.logError(logTag, e)
    }

    private fun onListLoaded(h: UpdateOrderResponse) {
        if (h.isSuccess) {
            listData.value = h
        } else {
            handleErrorCode(h.errorCode)
        }
    }

    private fun onListError(e: Throwable) {
        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
        ErrorLogger.logError(logTag, e)
    }

    fun loadPage(page: String) {
        val map = buildBaseParams()
        // The page string is written on top of buildBaseParams, replacing any "page" key the base
        // map may already hold.
        map["page"] = page
        disposables.add(
            apiClient.fetchMerchantProducts(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onPageLoaded(it) }, { onPageError(it) }),
        )
    }

    /**
     * The caller's map is sent as given, with no base parameters added, unlike loadPage.
     */
    fun loadList(map: HashMap<String, Any?>) {
        disposables.add(
            apiClient.sendIntention(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onListLoaded(it) }, { onListError(it) }),
        )
    }
}
