/*
 * Manages a user's saved payment tokens through ApiClient: listing them for a processor, adding
 * and deleting one, and fetching setup-intent card details. Results are published as LiveData: the
 * token list, the token chosen after an add, and the setup response. deleteToken edits whatever
 * list fetchTokensForProcessor last published, so it works on a loaded list. All requests run on
 * io, deliver on the main thread, retry through retryOnError and are held in disposables.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.model.PaymentProcessor
import com.lorrorel.merchant.model.PaymentToken
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.SetupIntentCardResponse
import com.lorrorel.merchant.viewmodel.callback.Toggleable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PaymentTokenViewModel(application: Application) :
    BaseViewModel<Toggleable>(application) {

    /**
     * Public and mutable, unlike the other two holders, so callers can set the list directly as
     * well as read it through getTokens.
     */
    val tokensData = MutableLiveData<ArrayList<PaymentToken>>()
    fun getTokens(): LiveData<ArrayList<PaymentToken>> = tokensData

    private val selectedTokenData = MutableLiveData<PaymentToken>()
    fun getSelectedToken(): LiveData<PaymentToken> = selectedTokenData

    private val tokenResultData = MutableLiveData<SetupIntentCardResponse>()
    fun getSetupToken(): LiveData<SetupIntentCardResponse> = tokenResultData

    /**
     * Entries in data are put after the base params, so a key present in both takes the value from
     * data. A successful add publishes the returned token as the selected one, and a null token
     * changes nothing.
     */
    fun addToken(data : HashMap<String, Any>) {
        val params: HashMap<String, Any?> = buildBaseParams()
        params.putAll(data)
        disposables.add(apiClient.addPaymentToken(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { e ->
                e.retryOnError()
            }
            .subscribe({ t ->
                if (t.isSuccess) {
                    t.token?.let { selectedTokenData.value = it }
                } else showError(AppUtils.getErrorMessage(t.errorCode.toString()))
            },
                { ex ->
                    showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.log(logTag, ex)
                }))
    }

    fun deleteToken(token: PaymentToken) {
        val params: HashMap<String, Any?> = buildBaseParams()
        params["token_id"] = token.id
        disposables.add(apiClient.deletePaymentToken(ApiClient.buildJsonBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { e ->
                e.retryOnError()
            }
            .subscribe({ t ->
                if (t.isSuccess) {
                    // Falls back to a new empty list when none was loaded. The token is removed by
                    // PaymentToken equality, and nothing is removed if no element matches.
                    val items = tokensData.value ?: arrayListOf()
                    items.remove(token)
                    // The same list instance is mutated and then set again, so observers are
                    // notified of the change.
                    tokensData.value = items
                } else showError(
                    AppUtils.getErrorMessage(t.errorCode.toString())
                )
            },
                { ex ->
                    showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.log(logTag, ex)
                }))

    }

    /**
     * A null processor sends a null processor_id and a null token_type, and token_service is 2 for
     * a service and 1 otherwise. A successful response with null tokens keeps the previous list,
     * and a failed one shows the raw error code.
     */
    fun fetchTokensForProcessor(processor: PaymentProcessor?, isService: Boolean) {
        val params: HashMap<String, Any?> = buildBaseParams()
        params["processor_id"] = processor?.id
        params["token_type"] = processor?.paymentMode
        params["token_service"] = if(isService) 2 else 1
        disposables.add(
            apiClient.getPaymentTokens(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { e ->
                    e.retryOnError()
                }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            it.tokens?.let { items ->
                                tokensData.value = items
                            }
                        } else {
                            showError(it.errorCode.toString())
                        }
                    },
                    {
                        showError(AppUtils.getLokaliseString(R.string.something_went_wrong))
                        ErrorLogger.log(logTag, it)
                    }
                ))
    }

    /**
     * Sends only the base params. loading is true from subscription until the stream ends, whether
     * it succeeds or fails. A thrown error is only logged and shows no message to the user.
     */
    fun fetchTokenDetails() {
        val params: HashMap<String, Any?> = buildBaseParams()
        disposables.add(
            apiClient.getSetupIntentCard(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { e ->
                    e.retryOnError()
                }
                .doOnSubscribe {
                    loading.value = true
                }
                .doAfterTerminate {
                    loading.value = false
                }
                .subscribe(
                    {
                        if (it.isSuccess) {
                            tokenResultData.value = it
                        } else {
                            showError(AppUtils.getErrorMessage(it.errorCode.toString()))
                        }
                    },
                    {
                        ErrorLogger.log(logTag, it)
                    }
                ))
    }
}
