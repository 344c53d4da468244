/*
 * Drives the one-time-code screen: the user types a four-digit code, which is checked
 * automatically or through the Sheet callbacks, and a successful response opens
 * CreatePasswordActivity with the merchant. The merchant arrives as a parcelable extra in onCreate
 * and is shared by every handler. Verification results write a fresh code into it, and the Zendesk
 * identity and request subject are built from its phone and email. CancelTripViewModel makes the
 * network calls and reports back through two LiveData streams and through the Sheet methods,
 * because onCreate registers this activity as its view. A sixty-second countdown keeps the resend
 * label unclickable until it runs out.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.extensions.hideKeyboard
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.model.VerificationCode
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.PayloadDecoder
import com.lorrorel.merchant.databinding.VerifyPinBinding
import com.lorrorel.merchant.viewmodel.CancelTripViewModel
import com.lorrorel.merchant.viewmodel.callback.Sheet
import java.util.concurrent.TimeUnit
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.Support
import zendesk.support.request.RequestActivity

class OtpActivity : BaseActivity<VerifyPinBinding, CancelTripViewModel>(), Sheet {
    override val layoutId: Int
        get() = R.layout.activity_otp

    /**
     * Read from the intent in onCreate and null if the extra is absent; the safe calls below then
     * skip updates, and the view model receives null.
     */
    private var merchant: Merchant? = null

    override fun createViewModel(): CancelTripViewModel {
        return ViewModelProvider(this).get<CancelTripViewModel>(CancelTripViewModel::class.java)
    }

    /**
     * Called from the text watcher and from onCollapse. A connection is required, and only a
     * trimmed pin of exactly four characters is sent: " 1234 " trims to four characters and goes
     * to loginWithOtp, while "123" shows hint_valid_otp.
     */
    private fun verifyOtp() {
        hideKeyboard()
        if (isNetworkAvailable) {
            val pin = binding.pinView.text.toString().trim()
            if (pin.length == 4) baseViewModel.loginWithOtp(merchant, pin)
            else baseViewModel.showError(getString(R.string.hint_valid_otp))
        } else baseViewModel.showError(getString(R.string.msg_no_internet))
    }

    /**
     * Runs once from onCreate, so Support is initialised before onHide can open a request. The
     * settings come from preferences, and the identity is anonymous with the merchant's phone as
     * its name identifier, which is null without a merchant.
     */
    private fun initZendesk() {
        Zendesk.INSTANCE.init(
            applicationContext,
            preferences.zendeskUrl,
            preferences.zendeskAppId,
            preferences.zendeskClientId
        )
        val identity = AnonymousIdentity.Builder()
            .withNameIdentifier(merchant?.phone)
            .build()
        Zendesk.INSTANCE.setIdentity(identity)
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    /**
     * Wired to the secondary button in onCreate; it only delegates to the view model's
     * navigateBack.
     */
    private fun onContactSupportClick(view: View) {
        baseViewModel.navigateBack()
    }

    private fun onNextClick(view: View) {
        baseViewModel.showForgotPassword()
    }

    /**
     * Wired to tvResendPin, which startResendTimer leaves unclickable while the countdown runs.
     */
    private fun onResendClick(view: View) {
        baseViewModel.showTerms()
    }

    private fun onBackClick(view: View) {
        onBackAction()
    }

    /**
     * Only a successful response is used, and it must carry edata. The payload is decoded
     * with the secure value under "password" and then parsed as a VerificationCode.
     */
    private fun handleVerifyResult(x: SecureResponse?) {
        // A null response throws through !!. A failed one is ignored, which leaves the merchant's
        // code unchanged.
        if (x!!.isSuccess) {
            val verificationCodeType = object : TypeToken<VerificationCode?>() {
            }.type
            val result: VerificationCode = Gson().fromJson(
                PayloadDecoder.decode(x.edata!!, ApiClient.consumeSecureValue("password")),
                verificationCodeType
            )
            // Only the code is copied onto the merchant, and no navigation happens, so the user
            // stays on this screen.
            merchant?.verificationCode = result.verificationCode
        }
    }

    private fun handleSubmitResult(u: IntentionResponse?) {
        // A null response throws through !!. On success the merchant, including any code stored by
        // handleVerifyResult, goes to CreatePasswordActivity. A failure does nothing here.
        if (u!!.isSuccess) {
            val intent = Intent(this, CreatePasswordActivity::class.java)
            intent.putExtra("merchant", merchant)
            // Forwards this activity's launch data and action, so the next screen sees the same
            // ones.
            intent.data = getIntent().data
            intent.action = getIntent().action
            // A negative request code means no result is delivered, so this acts like
            // startActivity and this screen stays on the back stack.
            startActivityForResult(intent, -1, null)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun startResendTimer() {
        binding.tvResendPin.isClickable = false
        // 60000 ms in total with a 1000 ms tick gives one minute, with the label updated every
        // second.
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The two arguments are the minutes within the hour and the seconds within the
                // minute. For 59000 ms left, that is 0 minus 0 giving 0, and 59 minus 0 giving 59.
                // For 60000 ms it would be 1 and 0.
                binding.tvResendPin.text = getString(
                    R.string.msg_resend_otp_time,
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(
                            millisUntilFinished
                        )
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            millisUntilFinished
                        )
                    )
                )
            }

            /**
             * Restores the resend text and makes the label clickable again.
             */
            override fun onFinish() {
                binding.tvResendPin.text = getString(R.string.msg_resend_code)
                binding.tvResendPin.isClickable = true
            }
        }.start()
    }

    override fun onBackAction() {
        onBackPressed()
    }

    /**
     * Resend path called through the view model. It clears the pin, so the watcher sees zero
     * characters and does not verify. It then requests a new code with loginWithPassword and
     * restarts the countdown. Without a connection only the error is shown.
     */
    override fun onExpand() {
        if (isNetworkAvailable) {
            binding.pinView.setText("")
            baseViewModel.loginWithPassword(merchant)
            startResendTimer()
        } else baseViewModel.showError(getString(R.string.msg_no_internet))
    }

    override fun onCollapse() {
        verifyOtp()
    }

    /**
     * Opens a Zendesk request tagged with the merchant role and the stored country and city. The
     * subject appends the merchant's email to zendesk_subject_otp.
     */
    override fun onHide() {
        RequestActivity.builder()
            .withRequestSubject(getString(R.string.zendesk_subject_otp) + " " + merchant?.email)
            .withTags("Merchant", preferences.countryName, preferences.cityName)
            .show(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        merchant = intent.getParcelableExtra("merchant")
        // Registering this activity as the view lets the view model call the Sheet methods above.
        baseViewModel.view = (this)
        binding.viewModel = baseViewModel
        ViewBindings.setDebouncedClickListener(binding.secondaryButton) { v -> onContactSupportClick(v) }
        ViewBindings.setDebouncedClickListener(binding.primaryButton) { v -> onNextClick(v) }
        ViewBindings.setDebouncedClickListener(binding.tvResendPin) { v -> onResendClick(v) }
        ViewBindings.setDebouncedClickListener(binding.cardView) { v -> onBackClick(v) }
        binding.rootLayout.setupSnackBar(this, baseViewModel.messages)
        binding.pinView.isEnabled = true
        // Only afterTextChanged acts. verifyOtp repeats the four-character check and also needs a
        // connection, so a full pin typed offline only shows msg_no_internet.
        binding.pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Verify automatically once all four digits are entered
                if (editable.toString().trim().length == 4) {
                    verifyOtp()
                }
            }
        })
        // result feeds code updates and response feeds navigation; both observers are tied to this
        // activity's lifecycle.
        baseViewModel.result.observe(this) { x -> handleVerifyResult(x) }
        // The first countdown starts at once, so resend stays locked for the first minute on this
        // screen.
        startResendTimer()
        initZendesk()
        baseViewModel.response.observe(this) { u -> handleSubmitResult(u) }
    }
}
