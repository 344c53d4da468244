/*
 * Fetches one product's details and sends intention requests, each on the io scheduler, and
 * publishes the results to product and list on the main thread. Only responses whose isSuccess is
 * true are published. A failed response passes its errorCode to handleErrorCode. A thrown error is
 * logged under logTag and shown as a localized generic message. Each subscription is added to
 * disposables.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.response.UpdateOrderResponse
import com.lorrorel.merchant.response.ProductDetailsResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Dialogable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductViewModel(application: Application) : BaseViewModel<Dialogable>(application) {

    private var productData = MutableLiveData<ProductDetailsResponse>()
    /**
     * Read-only view of productData, which only onProductLoaded writes.
     */
    val product: LiveData<ProductDetailsResponse> = productData

    private var listData = MutableLiveData<UpdateOrderResponse>()
    val list: LiveData<UpdateOrderResponse> = listData

    private fun onProductLoaded(o: ProductDetailsResponse) {
        if (o.isSuccess) {
            productData.value = o
        } else {
            handleErrorCode(o.errorCode)
        }
    }

    /**
     * The error is logged before the message is shown, the reverse of the order in onListError.
     */
    private fun onProductError(e: Throwable) {
        ErrorLogger.logError(logTag, e)
        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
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

    fun loadProduct(productId: String) {
        val map = buildBaseParams()
        // product_id is written on top of the parameters from buildBaseParams.
        map["product_id"] = productId
        disposables.add(
            apiClient.fetchProductDetails(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onProductLoaded(it) }, { onProductError(it) }),
        )
    }

    /**
     * The caller's map is sent as given, with no base parameters added, unlike loadProduct.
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
