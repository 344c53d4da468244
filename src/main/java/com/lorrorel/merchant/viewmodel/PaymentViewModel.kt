/*
 * Backs a payment form. On creation it resets the fields and loads payment items into the shared
 * OrderCache, and loadProfile fills state with the payer profile. submitEnabled and
 * descriptionCounter are recomputed whenever amount or description changes, and cacheItems also
 * forces submitEnabled to recompute after it rewrites OrderCache. pay builds a request from the
 * profile, the trimmed description, the digits of the amount and the ids of the selected cached
 * items, and sets loadingState around the call. A successful payment goes to the Orderable view's
 * onOrderUpdated, and a failed one shows an error message.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableField
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Payment
import com.lorrorel.merchant.response.PaymentProductsResponse
import com.lorrorel.merchant.response.PaymentRequestResponse
import com.lorrorel.merchant.response.UserProfileResponse
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.viewmodel.callback.Orderable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PaymentViewModel(application: Application) : BaseViewModel<Orderable>(application) {

    val state = ObservableField<UserProfileResponse>()

    val description = ObservableField<String>()
    val reference = ObservableField<String>()
    val amount = ObservableField<String>()
    val payer = ObservableField<String>()

    /**
     * The flag is true from the moment the payment request subscribes, and doFinally sets it back
     * to false whether the request succeeds, fails or is disposed.
     */
    val loadingState = ObservableField<Boolean>()

    // Enabled once a non-zero amount is entered and at least one cached item is selected
    val submitEnabled: ObservableField<Boolean> =
        object : ObservableField<Boolean>(amount, description) {
            override fun get(): Boolean {
                if (TextUtils.isEmpty(amount.get()?.trim())) {
                    return false
                }

                // Every non-digit is stripped, so "1,250.00" becomes "125000". Only a result that
                // is exactly "0" is rejected here.
                val amountStr = "${amount.get()}".replace("\\D+".toRegex(), "")
                if (amountStr == "0") {
                    return false
                }

                // Selection is read from OrderCache on every get(), but only changes to amount and
                // description, or a reload of the cached items, make this field re-evaluate.
                val selected = OrderCache.orderItems.filter { it.isSelected }.map { it.id }
                return selected.isNotEmpty()
            }
        }

    val descriptionCounter: ObservableField<String> =
        object : ObservableField<String>(description) {
            override fun get(): String {
                // For "Hello" this returns "5/100". It counts the untrimmed text, while pay sends
                // the trimmed text.
                return "${description.get()}".length.toString() + "/100"
            }
        }

    private fun showLoading(disposable: Disposable) {
        loadingState.set(true)
    }

    private fun hideProgress() {
        loadingState.set(false)
    }

    private fun onPaymentResult(k: PaymentRequestResponse) {
        if (k.isSuccess) {
            showResult(k.payment)
        } else {
            // Unlike the profile handler, a failed response here is shown through getErrorMessage
            // and not passed to handleErrorCode.
            showError(AppUtils.instance.getErrorMessage(k.errorCode))
        }
    }

    private fun onPaymentError(e: Throwable) {
        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
        ErrorLogger.logError(logTag, e)
    }

    private fun loadPaymentMethods() {
        val map = buildBaseParams()
        disposables.add(
            apiClient.fetchPaymentItems(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cacheItems(it) }, { onLoadError(it) }),
        )
    }

    private fun onLoadError(e: Throwable) {
        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
        ErrorLogger.logError(logTag, e)
    }

    /**
     * The cache is cleared before isSuccess is checked, so a failed response leaves OrderCache
     * empty and submitEnabled false. multiSelect is stored with setFlag only on success.
     */
    private fun cacheItems(j2: PaymentProductsResponse) {
        val cached = OrderCache
        cached.orderItems.clear()
        if (j2.isSuccess) {
            cached.setFlag(j2.multiSelect)
            j2.items?.let { cached.orderItems.addAll(it) }
        }
        // This call is needed because submitEnabled depends only on amount and description, so a
        // change to the cache alone would not re-evaluate it.
        submitEnabled.notifyChange()
    }

    fun loadProfile(profileId: String?) {
        val map = buildBaseParams()
        map["profile_id"] = profileId
        disposables.add(
            apiClient.fetchUserProfile(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onProfileLoaded(it) }, { onProfileError(it) }),
        )
    }

    private fun onProfileLoaded(response: UserProfileResponse) {
        if (response.isSuccess) {
            state.set(response)
            // ObservableField.set notifies only when the new value differs by equals, so this call
            // makes observers refresh even when an equal profile arrives.
            state.notifyChange()
        } else {
            handleErrorCode(response.errorCode)
        }
    }

    private fun onProfileError(e: Throwable) {
        showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
        ErrorLogger.logError(logTag, e)
    }

    private fun showResult(t: Payment?) {
        view?.onOrderUpdated(t)
    }

    /**
     * The payment items arrive later, through the main-thread scheduler, after the rest of init
     * has run. Until loadProfile succeeds, state holds an empty profile, and pay sends that
     * profile's userId and userType.
     */
    init {
        state.set(UserProfileResponse())
        loadPaymentMethods()

        loadingState.set(false)
        description.set("")

        amount.set("")
    }

    /**
     * pay does not check submitEnabled itself, so the caller must gate it.
     */
    fun pay() {
        val params = buildBaseParams()
        params["payer_id"] = state.get()?.userId
        params["payer_type"] = state.get()?.userType
        params["description"] = "${description.get()}".trim()
        // The amount is stripped of non-digits the same way submitEnabled strips it, so "12.50" is
        // sent as "1250".
        params["amount"] = "${amount.get()}".replace("\\D+".toRegex(), "")
        val item = OrderCache.orderItems.filter { it.isSelected }
        // The ids of the selected items are sent as a list, in cache order.
        params["item_ids"] = item.map { it.id }
        disposables.add(
            apiClient.requestPayment(ApiClient.buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(it) }
                .doFinally { hideProgress() }
                .subscribe({ onPaymentResult(it) }, { onPaymentError(it) }),
        )
    }
}
