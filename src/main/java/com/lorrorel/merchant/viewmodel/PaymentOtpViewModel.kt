/*
 * Manages a payment awaiting an OTP: it loads the payment, can ask the server to resend the
 * request, and runs a 30-second cooldown before resending. The cooldown start time for each
 * payment id is kept in the shared TimestampCache. Leaving and reopening the screen therefore
 * resumes the remaining time instead of restarting it. resendOtp and checkPayment both lead into
 * startResendTimer, which reads payment, writes the countdown text into otpField and toggles
 * resendEnabled. onCleared cancels any running timer.
 */
package com.lorrorel.merchant.viewmodel

import android.app.Application
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.databinding.ObservableField
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.TimestampCache
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.model.Payment
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.PaymentRequestResponse
import com.lorrorel.merchant.viewmodel.callback.Capturable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class PaymentOtpViewModel(application: Application) : BaseViewModel<Capturable>(application) {

    val payment = ObservableField<Payment?>()
    /**
     * Despite its name, this field holds the mm:ss countdown text written by startResendTimer.
     * init sets it to an empty string.
     */
    val otpField = ObservableField<String?>()
    val resendEnabled = ObservableField<Boolean?>()
    /**
     * At most one timer exists at a time, because startResendTimer cancels the previous one before
     * creating another.
     */
    private var resendTimer: CountDownTimer? = null

    /**
     * Records the digit-parsed id on the application, then fetches the payment via getPayment. The
     * cooldown resumes only when a timestamp for this id is already cached, so a first load never
     * starts the timer by itself.
     */
    fun resendOtp(paymentId: String?) {
        LorroRelApplication.updatePaymentId(AppUtils.instance.parseDigitsId(paymentId))
        val map = buildBaseParams()
        map["payment_id"] = paymentId
        // loading is true from subscription until doFinally, which runs after success and error
        // alike.
        disposables.add(
            apiClient.getPayment(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.setValue(true) }
                .doFinally { loading.setValue(false) }
                .subscribe({ response: PaymentRequestResponse ->
                    if (response.isSuccess) {
                        payment.set(response.payment)
                        // ObservableField.set does not notify when handed the same instance, so
                        // notifyChange forces bindings to refresh.
                        payment.notifyChange()
                        if (TimestampCache.timestamps.containsKey(paymentId)) {
                            startResendTimer()
                        }
                    } else {
                        showError(AppUtils.instance.getErrorMessage(response.errorCode))
                    }
                }, { t: Throwable ->
                    showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.logError(logTag, t)
                })
        )
    }

    /**
     * Asks the server to resend the request for the currently loaded payment id. An unloaded
     * Payment sends whatever id it holds, possibly null.
     */
    fun checkPayment() {
        val map = buildBaseParams()
        val p = payment.get()
        map["payment_id"] = p?.id
        disposables.add(
            apiClient.resendPaymentRequest(ApiClient.buildJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.setValue(true) }
                .doFinally { loading.setValue(false) }
                .subscribe({ response: IntentionResponse ->
                    if (response.isSuccess) {
                        showSuccess(AppUtils.instance.getLokaliseString(R.string.feature_total_energy_msg_payment_resend_request_notified))
                        val timestamps = TimestampCache.timestamps
                        val cp = payment.get()
                        // Dropping the cached timestamp makes startResendTimer record the current
                        // time and run a fresh full 30 seconds.
                        timestamps.remove(cp?.id)
                        startResendTimer()
                    } else {
                        showError(AppUtils.instance.getErrorMessage(response.errorCode))
                    }
                }, { t: Throwable ->
                    showError(AppUtils.instance.getLokaliseString(R.string.something_went_wrong))
                    ErrorLogger.logError(this.logTag, t)
                })
        )
    }

    /**
     * Only status 2 gets a cooldown, and status 3 reports capture failure to the view. Any other
     * status just cancels the old timer and leaves resendEnabled as it was.
     */
    fun startResendTimer() {
        resendTimer?.cancel()
        resendTimer = null
        val p = payment.get()
        if (p?.status == 2) {
            // The default cooldown is 30000 ms. For example, a timestamp cached 12000 ms ago
            // leaves 30000 - 12000 = 18000 ms, and one cached 45000 ms ago leaves 0.
            var difference: Long = 1000 * 30
            val cp = payment.get()
            if (cp != null) {
                val paymentId = cp.id
                if (paymentId != null) {
                    val timestamps = TimestampCache.timestamps
                    if (timestamps.containsKey(paymentId)) {
                        val timestamp = timestamps[paymentId] ?: Date()
                        val currentTimestamp = Date()
                        val interval = currentTimestamp.time - timestamp.time
                        difference = if (interval >= difference) 0 else difference - interval
                    } else {
                        // This is the first visit for this id, so now is remembered as the
                        // cooldown start and the full 30 seconds apply.
                        timestamps[paymentId] = Date()
                    }
                }
            }
            // The condition holds only when difference is exactly 0, meaning the cooldown has
            // elapsed, so no timer is created.
            if (difference == 0L && difference < 5L) {
                resendEnabled.set(false)
            } else {
                resendTimer = object : CountDownTimer(difference, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // With 18000 ms left, the first tick shows 00:18. Minutes are taken modulo
                        // 60, so an hour or more would wrap around.
                        otpField.set(
                            String.format(
                                "%02d:%02d",
                                millisUntilFinished / 60000 % 60,
                                millisUntilFinished / 1000 % 60
                            )
                        )
                    }

                    override fun onFinish() {
                        resendEnabled.set(false)
                    }
                }
                resendTimer!!.start()
                // resendEnabled is true while the countdown runs. It is false once the countdown
                // finishes or when no time remains.
                resendEnabled.set(true)
            }
        } else if (payment.get()?.status == 3) {
            notifyCaptureFailed()
            resendEnabled.set(false)
        }
    }

    /**
     * Skips the fetch for null or empty ids.
     */
    fun resendOtpIfPresent(paymentId: String?) {
        if (!TextUtils.isEmpty(paymentId)) {
            resendOtp(paymentId)
        }
    }

    private fun notifyCaptureFailed() {
        view?.onCaptureFailed()
    }

    /**
     * Runs after the property initializers above it, so the fields already exist. The empty
     * Payment keeps payment.get() non-null until a real one loads.
     */
    init {
        resendEnabled.set(false)
        otpField.set("")
        payment.set(Payment())
    }

    /**
     * Cancelling stops further onTick calls from writing otpField after the view model is gone.
     */
    override fun onCleared() {
        if (resendTimer != null) {
            resendTimer!!.cancel()
            resendTimer = null
        }
        super.onCleared()
    }
}
