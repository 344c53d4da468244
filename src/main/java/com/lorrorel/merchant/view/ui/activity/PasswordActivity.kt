/*
 * Collects a password for the merchant passed in the intent and routes the outcome of the login
 * and signup calls made by SignupViewModel. The swipe callbacks start the requests: a left swipe
 * registers with the typed password, and a right swipe logs in by email. Two LiveData streams
 * bring the results back. signup leads either straight home or to an account chooser, and otp
 * decodes a verification code into the merchant and opens OtpActivity. onCreate attaches both
 * observers and registers this activity as the view, so the view model can call the Swipeable
 * methods.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.extensions.addPasswordVisibility
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.Accounts
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.model.VerificationCode
import com.lorrorel.merchant.response.LoginResponse
import com.lorrorel.merchant.response.SecureResponse
import com.lorrorel.merchant.network.ApiClient
import com.lorrorel.merchant.data.utils.PayloadDecoder
import com.lorrorel.merchant.databinding.CardFormBinding
import com.lorrorel.merchant.viewmodel.SignupViewModel
import com.lorrorel.merchant.viewmodel.callback.Swipeable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PasswordActivity : BaseActivity<CardFormBinding, SignupViewModel>(), Swipeable {
    override val layoutId: Int
        get() = R.layout.activity_password

    /**
     * Taken from the intent in onCreate and forwarded, possibly null, to every view model call and
     * to OtpActivity.
     */
    private var merchant: Merchant? = null

    override fun createViewModel(): SignupViewModel {
        return ViewModelProvider(this).get<SignupViewModel>(SignupViewModel::class.java)
    }

    /**
     * Both button handlers toggle the keyboard before delegating: btnSubmit calls dismissSignup
     * and tvForgetPassword calls showSignupSuccess.
     */
    private fun onConfirmClick(view: View) {
        this.toggleKeyboard()
        baseViewModel.dismissSignup()
    }

    private fun onForgotPasswordClick(view: View) {
        this.toggleKeyboard()
        baseViewModel.showSignupSuccess()
    }

    private fun onBackClick(view: View) {
        onBackAction()
    }

    private fun handleAccountsResult(response: LoginResponse?) {
        // A null response throws through !!, and failures are ignored. The login response is saved
        // before any branching.
        if (response!!.isSuccess) {
            preferences.saveLoginResponse(response)
            // A missing account list becomes empty, so it falls into the chooser branch below.
            val accounts: ArrayList<Accounts> = response.accounts ?: ArrayList()
            // Only exactly one account skips the chooser. Its merchant and account ids are stored,
            // and a null id throws. Home then opens, and finishAffinity closes this activity and
            // those beneath it in the task. With zero or two accounts, the whole list goes to
            // ChooseMasterMerchantActivity.
            if (accounts.isNotEmpty() && accounts.size == 1) {
                preferences.setMerchantId(accounts.first().id!!)
                preferences.setAccountId(accounts.first().accountId!!)
                openHome2()
                finishAffinity()
            } else {
                val intent = Intent(this, ChooseMasterMerchantActivity::class.java)
                intent.putExtra("accounts", accounts)
                intent.data = getIntent().data
                intent.action = getIntent().action
                // A negative request code means no result comes back, so this screen simply stays
                // underneath.
                startActivityForResult(intent, -1, null)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    private fun handleLoginResult(x: SecureResponse?) {
        if (x!!.isSuccess) {
            val verificationCodeType = object : TypeToken<VerificationCode?>() {
            }.type
            // Same decoding as in OtpActivity: edata is decoded with the secure value stored under
            // "password" and then parsed as a VerificationCode.
            val result: VerificationCode = Gson().fromJson(
                PayloadDecoder.decode(x.edata!!, ApiClient.consumeSecureValue("password")),
                verificationCodeType
            )
            // The code is set before launching, so the merchant handed to OtpActivity carries it.
            merchant?.verificationCode = result.verificationCode
            val intent = Intent(this, OtpActivity::class.java)
            intent.putExtra("merchant", merchant)
            intent.data = getIntent().data
            intent.action = getIntent().action
            startActivityForResult(intent, -1, null)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    /**
     * A trimmed, non-empty password starts registerMerchant; otherwise msg_enter_password is
     * shown. For example, "  " trims to empty and only shows the error.
     */
    override fun onSwipeLeft() {
        val password = binding.etInput.text.toString().trim()
        if (!TextUtils.isEmpty(password)) baseViewModel.registerMerchant(merchant, password)
        else baseViewModel.showError(getString(R.string.msg_enter_password))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        merchant = intent.getParcelableExtra("merchant")
        binding.viewModel = baseViewModel
        ViewBindings.setDebouncedClickListener(binding.btnSubmit) { v -> onConfirmClick(v) }
        binding.etInput.addPasswordVisibility()
        ViewBindings.setDebouncedClickListener(binding.tvForgetPassword) { v -> onForgotPasswordClick(v) }
        ViewBindings.setDebouncedClickListener(binding.cvBack) { v -> onBackClick(v) }
        binding.clEnterP.setupSnackBar(this, baseViewModel.messages)
        baseViewModel.signup.observe(this, Observer { b -> handleAccountsResult(b) })
        baseViewModel.otp.observe(this, Observer { x -> handleLoginResult(x) })
        baseViewModel.view = this
    }

    /**
     * Sends the merchant to loginWithEmail without reading the password field.
     */
    override fun onSwipeRight() {
        baseViewModel.loginWithEmail(merchant)
    }
}
