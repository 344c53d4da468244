/*
 * Drives the payment-token and withdrawal screens: it loads, inspects and deletes saved payment
 * tokens, requests and confirms withdrawals, confirms a payment, and fetches amount options for
 * processors. Each method builds a parameter map and sends it through apiClient on the io
 * scheduler. It handles the answer on the main thread and adds the subscription to disposables.
 * loadTokens fills both paymentTokens and the shared FavouriteCache.favourites and then chains
 * into loadDetail for the first token, and deleteToken removes from the same two lists. Both
 * withdrawal calls toggle loading and publish an empty response when the token is missing or the
 * request fails, so their observers still get an event.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.FavouriteCache
import com.lorrorel.merchant.model.PaymentToken
import com.lorrorel.merchant.response.EasyAmountResponse
import com.lorrorel.merchant.response.FetchTokenResponse
import com.lorrorel.merchant.response.PayPaymentResponse
import com.lorrorel.merchant.response.PaymentConfirmResponse
import com.lorrorel.merchant.response.WithdrawAmountResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.extensions.retryOnError
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Readable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class PaymentViewModel2(application: Application) : BaseViewModel<Readable>(application) {

    /**
     * Receives whatever fetchPaymentToken returns, successful or not, since loadDetail does not
     * check isSuccess.
     */
    private val detailMutable = MutableLiveData<FetchTokenResponse>()
    val detail: LiveData<FetchTokenResponse> = detailMutable

    /**
     * Nothing in this class sets it before deleteToken, so its value starts null and deleteToken
     * falls back to a new empty list.
     */
    private val paymentTokensMutable = MutableLiveData<ArrayList<PaymentToken>>()
    /**
     * This is a plain list, not LiveData. loadTokens appends to it without notifying observers.
     * deleteToken removes from it and also updates paymentTokensMutable.
     */
    val paymentTokens = ArrayList<PaymentToken>()

    private val withdrawalMutable = MutableLiveData<PayPaymentResponse>()
    val withdrawal: LiveData<PayPaymentResponse> = withdrawalMutable

    private val withdrawalResultMutable = MutableLiveData<PayPaymentResponse>()
    val withdrawalResult: LiveData<PayPaymentResponse> = withdrawalResultMutable

    private val processorInfoMutable = MutableLiveData<EasyAmountResponse>()
    val processorInfo: LiveData<EasyAmountResponse> = processorInfoMutable

    private val transferMutable = MutableLiveData<WithdrawAmountResponse>()
    val transfer: LiveData<WithdrawAmountResponse> = transferMutable

    private val confirmationMutable = MutableLiveData<PaymentConfirmResponse>()
    val confirmation: LiveData<PaymentConfirmResponse> = confirmationMutable

    /**
     * A null token still sends the request with a null token_id; on success the id matching below
     * then removes entries whose id is null.
     */
    fun deleteToken(token: PaymentToken?) {
        val p = buildBaseParams()
        p["token_id"] = token?.id

        val s = apiClient.deletePaymentToken(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe(
                { response ->
                    if (response.isSuccess) {
                        // The plain list and the shared favourites are filtered by id. The
                        // LiveData list uses remove, which matches by equals and drops at most one
                        // element.
                        paymentTokens.removeAll { it.id == token?.id }
                        FavouriteCache.favourites.removeAll { it.id == token?.id }
                        paymentTokensMutable.value =
                            (paymentTokensMutable.value ?: ArrayList()).apply {
                                remove(token)
                            }
                    } else {
                        // The error code is turned into a string key for AppUtils.getErrorMessage,
                        // whereas loadTokens passes its code to handleErrorCode.
                        showError(AppUtils.getErrorMessage(response.errorCode.toString()))
                    }
                },
                { error ->
                    showError(
                        AppUtils.getLokaliseString(R.string.something_went_wrong)
                    )
                    ErrorLogger.log(logTag, error)
                })

        disposables.add(s)
    }

    fun loadDetail(tokenId: String?) {
        // A null or empty id does nothing: no request, no error and no new value on detail.
        if (!TextUtils.isEmpty(tokenId)) {
            val p = buildBaseParams()
            p["token_id"] = tokenId

            val s = apiClient.fetchPaymentToken(ApiClient.buildJsonBody(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .subscribe(
                    {
                        detailMutable.value = it
                    },
                    {
                        showError(
                            AppUtils.getLokaliseString(R.string.something_went_wrong)
                        )
                        ErrorLogger.log(logTag, it)
                    })

            disposables.add(s)
        }
    }

    /**
     * First step of a withdrawal; confirmWithdrawal sends the same fields plus the password. A
     * null token posts an empty PayPaymentResponse and shows a warning instead of calling the
     * server.
     */
    fun withdraw(token: PaymentToken?, amount: Double, withdrawalId: String?, campaignId: String?) {
        if (token != null) {
            val p = buildBaseParams()
            p["token_id"] = token.id
            p["amount"] = amount
            p["withdrawal_id"] = withdrawalId
            p["campaign_id"] = campaignId

            val s = apiClient.requestWithdrawal(ApiClient.buildJsonBody(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .doOnSubscribe {
                    // doOnSubscribe and doFinally sit below retryWhen, so retries re-subscribe
                    // only upstream and loading turns on once and off once per call. doOnSubscribe
                    // runs on the thread that calls withdraw, and LiveData.setValue needs the main
                    // thread.
                    loading.value = true
                }
                .doFinally {
                    loading.value = false
                }
                .subscribe(
                    {
                        withdrawalMutable.value = it
                    },
                    {
                        // A failure still publishes an empty response, so an observer waiting on
                        // withdrawal gets an event alongside the error message.
                        withdrawalMutable.value = PayPaymentResponse()
                        showError(
                            AppUtils.getLokaliseString(R.string.something_went_wrong)
                        )
                        ErrorLogger.log(logTag, it)
                    })

            disposables.add(s)
        } else {
            withdrawalMutable.value = PayPaymentResponse()
            showWarning(
                AppUtils.getLokaliseString(R.string.msg_select_payment_token)
            )
        }
    }

    /**
     * Built from a plain map instead of buildBaseParams, so only country_id and processor_id are
     * sent. Failures are only logged: processorInfo keeps its old value and no message is shown.
     */
    fun loadProcessors(countryId: String?, processorId: String?) {
        val p = HashMap<String, Any?>().apply {
            put("country_id", countryId)
            put("processor_id", processorId)
        }

        val s = apiClient.fetchEasyAmounts(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe(
                {
                    processorInfoMutable.value = it
                },
                {
                    ErrorLogger.log(logTag, it)
                })

        disposables.add(s)
    }

    /**
     * Second step of the withdrawal flow; its result goes to withdrawalResult, which is separate
     * from withdrawal, and it uses the same empty-response fallback.
     */
    fun confirmWithdrawal(token: PaymentToken?, amount: Double, withdrawalId: String?, campaignId: String?, password: String?) {
        if (token != null) {
            val p = buildBaseParams()
            p["token_id"] = token.id
            p["amount"] = amount
            p["password"] = password
            p["withdrawal_id"] = withdrawalId
            p["campaign_id"] = campaignId

            val s = apiClient.confirmWithdrawal(ApiClient.buildJsonBody(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen { it.retryOnError() }
                .doOnSubscribe {
                    loading.value = true
                }
                .doFinally {
                    loading.value = false
                }
                .subscribe(
                    {
                        withdrawalResultMutable.value = it
                    },
                    {
                        withdrawalResultMutable.value = PayPaymentResponse()
                        showError(
                            AppUtils.getLokaliseString(R.string.something_went_wrong)
                        )
                        ErrorLogger.log(logTag, it)
                    })

            disposables.add(s)
        } else {
            withdrawalResultMutable.value = PayPaymentResponse()
            showWarning(
                AppUtils.getLokaliseString(R.string.msg_select_payment_token)
            )
        }
    }

    /**
     * Sends s1 to s4 as transaction_id, payment_intent_id, payment_method_id and campaign_id in
     * that order, with b as confirmed. There is no retryWhen here, so the first failure goes
     * straight to the error handler and confirmation gets no value.
     */
    fun confirmTransaction(
        s1: String?,
        s2: String?,
        s3: String?,
        s4: String?,
        b: Boolean
    ) {

        val p = buildBaseParams()
        p["transaction_id"] = s1
        p["payment_intent_id"] = s2
        p["payment_method_id"] = s3
        p["campaign_id"] = s4
        p["confirmed"] = b

        val s = apiClient.confirmPayment(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loading.value = true
            }
            .doFinally {
                loading.value = false
            }
            .subscribe(
                { response ->
                    confirmationMutable.value = response
                },
                { error ->
                    showError(
                        AppUtils.getLokaliseString(R.string.something_went_wrong)
                    )
                    ErrorLogger.log(logTag, error)
                })

        disposables.add(s)
    }

    /**
     * token_service is 2 when wallet is true and 1 otherwise. A successful response with null
     * tokens changes nothing, and an unsuccessful one goes to handleErrorCode.
     */
    fun loadTokens(wallet: Boolean) {
        val p = buildBaseParams()
        p["token_service"] = if (wallet) 2 else 1

        val s = apiClient.fetchPaymentTokens(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe(
                { response ->
                    if (response.isSuccess) {
                        response.tokens?.let {
                            // The list is replaced here; in FavouriteCache.favourites, tokens with
                            // the same id are replaced.
                            paymentTokens.clear()
                            paymentTokens.addAll(it)
                            FavouriteCache.favourites.removeAll { f -> it.any { t -> t.id == f.id } }
                            FavouriteCache.favourites.addAll(it)
                            // Chains a second request, so detail follows the first token of each
                            // non-empty list; an empty list leaves detail as it was.
                            if (it.isNotEmpty()) {
                                loadDetail(it[0].id)
                            }
                        }
                    } else {
                        handleErrorCode(response.errorCode)
                    }
                },
                { error ->
                    showError(
                        AppUtils.getLokaliseString(R.string.something_went_wrong)
                    )
                    ErrorLogger.log(logTag, error)
                })

        disposables.add(s)
    }

    /**
     * Same request shape as loadProcessors, sent to fetchWithdrawAmounts, with results on
     * transfer; failures are only logged.
     */
    fun loadTransferProcessors(countryId: String?, processorId: String?) {
        val p = HashMap<String, Any?>().apply {
            put("country_id", countryId)
            put("processor_id", processorId)
        }

        val s = apiClient.fetchWithdrawAmounts(ApiClient.buildJsonBody(p))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { it.retryOnError() }
            .subscribe(
                {
                    transferMutable.value = it
                },
                {
                    ErrorLogger.log(logTag, it)
                })

        disposables.add(s)
    }
}
