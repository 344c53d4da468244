/*
 * Fetches a merchant summary and the authCard reply for the wallet screen, and retries each
 * through the retryOnError extension before an error reaches the subscriber. Summaries go to
 * summary and successful card replies to alert. The three Boolean holders are public for other
 * code to set, and neither call toggles loading.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.response.CorporateAccountResponse
import com.lorrorel.merchant.response.SetupIntentCardResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Loadable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WalletViewModel(application: Application) : BaseViewModel<Loadable>(application) {

    private val mutableSummary = MutableLiveData<CorporateAccountResponse>()
    private val mutableAlert = MutableLiveData<SetupIntentCardResponse>()
    /**
     * These are public MutableLiveData, and the getters below return the same objects, so any
     * caller can both read and set them.
     */
    val mutableSubmitting = MutableLiveData<Boolean>()
    val mutableProcessing = MutableLiveData<Boolean>()
    val mutableCompleted = MutableLiveData<Boolean>()

    val summary: LiveData<CorporateAccountResponse>
        get() = mutableSummary
    val alert: LiveData<SetupIntentCardResponse>
        get() = mutableAlert
    val submitting: MutableLiveData<Boolean>
        get() = mutableSubmitting
    val processing: MutableLiveData<Boolean>
        get() = mutableProcessing
    val completed: MutableLiveData<Boolean>
        get() = mutableCompleted

    fun fetchSummary(map: HashMap<String, Any?>) {
        // retryWhen sits after observeOn, so a retry resubscribes the whole chain and sends the
        // request again on an IO thread.
        disposables.add(
            apiClient.getRiderMerchants(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { mapSummary(it) }
                .subscribe(
                    {
                        // Stored without checking isSuccess; an error left after retrying is only
                        // logged, and no message is shown.
                        mutableSummary.value = it
                    }, {
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    /**
     * retryWhen resubscribes each time the returned source emits and ends the chain when that
     * source completes or fails, so retryOnError sets the retry policy for both calls.
     */
    private fun mapSummary(errors: Observable<Throwable>): ObservableSource<*> =
        errors.retryOnError()

    fun fetchAlert() {
        val map: HashMap<String, Any?> = buildBaseParams()

        disposables.add(
            apiClient.authCard(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { mapAlert(it) }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            mutableAlert.value = it
                        } else {
                            // The numeric error code is turned into a string to look up a
                            // user-facing message.
                            showError(AppUtils.getErrorMessage(it.errorCode.toString()))
                        }
                    }, {
                        ErrorLogger.logError(logTag, it)
                    }
                )
        )
    }

    private fun mapAlert(errors: Observable<Throwable>): ObservableSource<*> =
        errors.retryOnError()
}
