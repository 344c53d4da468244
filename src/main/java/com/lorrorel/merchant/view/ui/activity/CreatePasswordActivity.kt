/*
 * Collects and confirms a password for the merchant passed in the intent, registers it through
 * RegisterViewModel, and routes based on the result. The submit button only calls
 * viewModel.navigateNext; validation and registration happen in close(), the Closeable2 callback
 * this activity hands to the view model through setView. registerResult is observed in onCreate,
 * and an approved response is saved before leading either to account selection or straight to
 * home.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Merchant
import com.lorrorel.merchant.response.LoginResponse
import com.lorrorel.merchant.extensions.addPasswordVisibility
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.databinding.FormBaseBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.RegisterViewModel
import com.lorrorel.merchant.viewmodel.callback.Closeable2

class CreatePasswordActivity : BaseActivity<FormBaseBinding, RegisterViewModel>(), Closeable2 {


    private var merchant: Merchant? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Null when the extra is missing; it is passed unchanged to register.
        merchant = intent.getParcelableExtra("merchant")

        viewModel.setView(this)


        ViewBindings.setDebouncedClickListener(binding.mSubmitButton) { onNextClick(it) }
        binding.etPassword.addPasswordVisibility()
        binding.etConfirmPassword.addPasswordVisibility()
        ViewBindings.setDebouncedClickListener(binding.mCardView) {
            onBackClick(
                it
            )
        }
        binding.mRootLayout.setupSnackBar(this, viewModel.messages)

        viewModel.registerResult.observe(this, Observer { onAccountsLoaded(it) })

    }

    override fun createViewModel() =
        ViewModelProvider(this)[RegisterViewModel::class.java]

    override val layoutId = R.layout.activity_create_password

    public override fun onBackAction() {
        onBackPressed()
    }

    private fun onNextClick(v: View) {
        viewModel.navigateNext()
    }



    private fun onBackClick(v: View) {
        onBackAction()
    }

    /**
     * Registers only after validation passes and sends the trimmed password.
     */
    override fun close() {
        if (validateInputs()) {
            viewModel.register(merchant, binding.etPassword.text.toString().trim())
        }
    }

    /**
     * Checks run in order and the first failure wins: an empty password, then an empty
     * confirmation, then a mismatch. The last two share one message. The failing field gets focus,
     * and the warning goes through viewModel.showWarning.
     */
    private fun validateInputs(): Boolean {
        var errorMsg: String? = null
        val password = binding.etPassword.text.toString().trim()
        val confirmPass = binding.etConfirmPassword.text.toString().trim()

        if (TextUtils.isEmpty(password)) {
            errorMsg = getString(R.string.msg_enter_password)
            binding.etPassword.requestFocus()

        } else if (TextUtils.isEmpty(confirmPass)) {
            errorMsg = getString(R.string.msg_incorrect_confirm_password)
            binding.etConfirmPassword.requestFocus()

        } else if (!TextUtils.equals(password, confirmPass)) {
            binding.etConfirmPassword.requestFocus()
            errorMsg = getString(R.string.msg_incorrect_confirm_password)
        }

        errorMsg?.let {
            viewModel.showWarning(it)
            return false
        }
        return true
    }

    /**
     * A response that is not approved is ignored here, and the user stays on this screen.
     */
    private fun onAccountsLoaded(response: LoginResponse) {
        if (response.isApproved) {
            preferences.saveLoginResponse(response)
            val accounts = response.accounts ?: ArrayList()
            // Zero accounts or more than one opens the chooser with the list; only exactly one
            // account skips it.
            if (accounts.isEmpty() || accounts.size != 1) {
                val intent = Intent(this, ChooseMasterMerchantActivity::class.java)
                intent.putExtra("accounts", accounts)
                intent.data = getIntent().data
                intent.action = getIntent().action
                startActivityForResult(intent, -1, null)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else {
                // store the only account as the selected one
                preferences.setMerchantId(accounts.first().id!!)
                preferences.setAccountId(accounts.first().accountId!!)
                //start home activity
                openHome2()
                // Closes every activity below this one in the task, so back does not return to the
                // registration flow.
                finishAffinity()
            }
        }
    }

}
