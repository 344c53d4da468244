/*
 * Runs the merchant's wallet withdrawal screen. It shows the chosen payout token, offers
 * quick-pick amounts and limits sent by the server, checks the typed amount, and then drives a
 * withdrawal in several steps. The view model is driven through LiveData observers registered in
 * onCreate. detail picks the token, transfer supplies the limits and amounts, withdrawal asks for
 * a password or starts a Stripe confirmation, and confirmation or withdrawalResult end in a result
 * dialog. Fields such as selectedToken, selectedTokenId, the two limits and stripe carry state
 * between these steps, and each later step re-reads the amount from the input field. Token changes
 * arrive through onNewIntent or onActivityResult, and a USSD answer can place a phone call once
 * CALL_PHONE is granted.
 */
package com.lorrorel.merchant.view.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.adapter.EasyTagAdapter
import com.lorrorel.merchant.app.state.FavouriteCache
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.UniformSpacingDecoration
import com.lorrorel.merchant.databinding.FormBinding
import com.lorrorel.merchant.dialog.ConfirmPasswordDialog
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.extensions.hasCallPermission
import com.lorrorel.merchant.extensions.hideKeyboard
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.extensions.requestCallPermission
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.extensions.shake
import com.lorrorel.merchant.extensions.vibrate2
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.model.PaymentProcessor
import com.lorrorel.merchant.model.PaymentToken
import com.lorrorel.merchant.response.FetchTokenResponse
import com.lorrorel.merchant.response.PayPaymentResponse
import com.lorrorel.merchant.response.PaymentConfirmResponse
import com.lorrorel.merchant.response.WithdrawAmountResponse
import com.lorrorel.merchant.viewmodel.PaymentViewModel2
import com.lorrorel.merchant.viewmodel.callback.Readable
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.StripeIntent
import java.text.DecimalFormat

class WithdrawalActivity : BaseActivity<FormBinding, PaymentViewModel2>(), Readable, View.OnClickListener {

    /**
     * Lower withdrawal limit taken from the last successful transfer response; it stays 0.0 until
     * then, so onRead rejects nothing on the minimum before the limits load.
     */
    private var minTopUpAmount = 0.0

    /**
     * Upper withdrawal limit; 0.0 means no upper bound, both in onRead and when hiding the max
     * labels in onWalletStateChanged.
     */
    private var maxTopUpAmount = 0.0

    /**
     * Set only from the "country" extra in onNewIntent. It is passed on to TopUpMethodActivity,
     * and its id is preferred over the stored country id when processors are reloaded.
     */
    private var country: CountryCode? = null

    /**
     * Token whose details are shown; every withdraw, confirm and delete call uses it, and
     * clearSelectedToken resets it to null.
     */
    private var selectedToken: PaymentToken? = null

    /**
     * Id from the withdrawal detail of the transfer response. It is sent alongside the token on
     * withdraw and confirm calls.
     */
    private var selectedTokenId: String? = null

    /**
     * Non-null only after showSelectedToken has seen a processor with payment mode 1. Until then,
     * the stripe?. calls in onWithdrawResult and onActivityResult do nothing.
     */
    private var stripe: Stripe? = null

    /**
     * Keeps the encoded USSD code so that dialNumber can be retried with it once the call
     * permission is granted.
     */
    private var dialCode: String = ""

    /**
     * Quick-pick amounts shared by reference with the EasyTagAdapter and the span lookup, so the
     * list is changed in place and never replaced.
     */
    private var easyAmounts = arrayListOf<Double>()
    private var isWithdraw: Boolean = true

    /**
     * Cleared once an explicit token arrives through onNewIntent. This stops onActivityResult from
     * falling back to the first favourite when the list screen is cancelled.
     */
    private var useDefaultToken = true

    /**
     * Request code for TokenListActivity; onActivityResult reloads tokens only for results
     * carrying this code.
     */
    private val requestCode = 666

    override val layoutId: Int
        get() = R.layout.activity_withdraw

    override fun createViewModel(): PaymentViewModel2 {
        return ViewModelProvider(this)[PaymentViewModel2::class.java]
    }

    /**
     * Places the call directly with ACTION_CALL and closes this screen. Without the permission it
     * only asks for it, and handleCallPermissionResult retries using the stored dialCode.
     */
    private fun dialNumber(dialCode: String) {
        if (hasCallPermission()) {
            val intentCall = Intent(Intent.ACTION_CALL)
            intentCall.data = Uri.parse("tel:$dialCode")
            startActivity(intentCall)
            finish()
        } else {
            requestCallPermission()
        }
    }

    /**
     * The caller has already checked that grantResults is non-empty. A denial with a rationale
     * available asks again under code 4; a denial without one (for example after "don't ask
     * again") sends the user to settings. In both cases, dismissing the dialog ends the whole task
     * through finishAffinity.
     */
    private fun handleCallPermissionResult(grantResults: IntArray) {
        when {
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                dialNumber(dialCode)
            }

            grantResults[0] == PackageManager.PERMISSION_DENIED -> {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    val permissions = arrayOf(Manifest.permission.CALL_PHONE)
                    val message = resources.getString(R.string.msg_permission_call)
                    // 4 is the call permission request code
                    openRequestPermissionDialog(
                        permissions, 4, message
                    ) { finishAffinity() }
                } else {
                    val message = resources.getString(R.string.msg_reason_for_call_permission)
                    val exitText = getString(R.string.text_exit_caps)
                    openPermissionSettingsDialog(
                        4, message, "", exitText
                    ) { finishAffinity() }
                }
            }
        }
    }

    /**
     * Handles the detail answer for a token. On success the returned token becomes the selection;
     * otherwise the selection is cleared. Processors are reloaded after that step, so they follow
     * the newly selected token's processor id, or null when there is none.
     */
    private fun onTokenListResult(response: FetchTokenResponse) {
        if (response.success) {
            showSelectedToken(response.token, response.token?.processor)
        } else {
            clearSelectedToken()
        }
        baseViewModel.loadTransferProcessors(
            country?.id ?: preferences.countryId, selectedToken?.processor?.id
        )
    }

    /**
     * With saved tokens, opens the token list under requestCode so that its answer reaches
     * onActivityResult. Without any, opens the method screen with request code -1; a negative code
     * means Android returns no result for it. The intent data and action are forwarded in both
     * cases.
     */
    private fun openTokenOrTopUp() {
        if (baseViewModel.paymentTokens.isNotEmpty()) {
            val intent = Intent(this, TokenListActivity::class.java)
            intent.putExtra("token_id", selectedToken?.id)
            intent.putExtra("is_from_topup", true)
            intent.putExtra("is_withdraw", isWithdraw)
            intent.data = this.intent.data
            intent.action = this.intent.action
            startActivityForResult(intent, requestCode)
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else {
            val intent = Intent(this, TopUpMethodActivity::class.java)
            intent.putExtra("is_withdraw", isWithdraw)
            intent.putExtra("country", country)
            intent.data = this.intent.data
            intent.action = this.intent.action
            startActivityForResult(intent, -1)
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Rows of quick amounts built by groupEasyAmounts; the span lookup in onCreate reads the row
     * size from here.
     */
    val amountGroups = arrayListOf<ArrayList<Double>>()

    /**
     * Pattern with grouping and no fraction digits, so 1000 formats as "1,000" (five characters).
     * Only this length is used, to measure how wide an amount appears.
     */
    private val amountFormat = DecimalFormat("###,###")

    // Groups the quick amounts into rows, fewer per row the longer the formatted amount
    private fun groupEasyAmounts() {
        // Rows are rebuilt from scratch each time, so easyAmounts must already be filled and
        // sorted.
        amountGroups.clear()
        for (amount in easyAmounts) {
            // && binds tighter than ||, so there are three cases. An amount of up to 3 characters
            // joins a row holding at most 2; one of 4 characters joins a row holding fewer than 3;
            // one of 5 or more joins a row holding fewer than 2. Example with 50, 100, 500, 1000,
            // 5000, 10000: the rows become [50,100,500], [1000,5000], [10000].
            if (amountFormat.format(amount).length <= 3 && amountGroups.isNotEmpty() && amountGroups.last().size <= 2 || amountFormat.format(
                    amount
                ).length == 4 && amountGroups.isNotEmpty() && amountGroups.last().size < 3 || amountFormat.format(
                    amount
                ).length >= 5 && amountGroups.isNotEmpty() && amountGroups.last().size < 2
            ) {
                amountGroups.last().add(amount)
            } else {
                amountGroups.add(arrayListOf(amount))
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(binding.toolbar)
        title = resources.getString(R.string.text_withdraw)
        // Must be set before the top-up button can be pressed, because the click handler reaches
        // onRead through baseViewModel.view.
        baseViewModel.view = this
        binding.viewModel = baseViewModel

        binding.clMainWithdraw.setupSnackBar(this, baseViewModel.messages)
        // The tokens are requested here, and the first selection comes back later through the
        // detail observer registered below.
        baseViewModel.loadTokens(isWithdraw)


        val bundle = Bundle()
        bundle.putString("merchant_user_id", preferences.merchantUserId)
        firebaseAnalytics?.logEvent("visit_top_up_page", bundle)

        binding.layoutSelectedPayment.tvTitle.setOnClickListener(this)
        binding.layoutSelectedPayment.dateText.setOnClickListener(this)

        // Debounced so that a fast double tap does not run onRead twice and send two withdrawals.
        ViewBindings.setDebouncedClickListener(binding.btnTopUp) {
            baseViewModel.view?.onRead()
        }

        // selectedToken is still null at this point, so the first processor load uses the stored
        // country and no processor id.
        baseViewModel.loadTransferProcessors(
            preferences.countryId, selectedToken?.processor?.id
        )

        // A stored balance that does not parse is shown as 0 rather than failing.
        binding.layoutSelectedPayment.amountText.text = AppUtils.fromHtml2(
            getString(
                R.string.current_balance, serialize(preferences.walletAmount.toDoubleOrNull() ?: 0)
            )
        )

        // Six columns divide evenly into rows of 1, 2 or 3 items.
        val gridLayoutManager = GridLayoutManager(this, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Each item's span is 6 divided by its row size, so rows of three get 2 columns each,
            // rows of two get 3, and a single item fills the row. Items are found by value, so an
            // amount listed twice takes the row of its first match. Anything not found takes the
            // full width.
            override fun getSpanSize(position: Int): Int {
                val item = easyAmounts[position]
                for (group in amountGroups) {
                    if (group.contains(item)) {
                        return 6 / group.size
                    }
                }
                return 6
            }
        }

        baseViewModel.transfer.observe(this, ::onWalletStateChanged)

        binding.tvCurrency.text = preferences.currencySign

        binding.rcvItems.layoutManager = gridLayoutManager

        // Tapping a quick amount writes it into the input field, and the adapter is refreshed so
        // the tag highlight is redrawn.
        binding.rcvItems.adapter = EasyTagAdapter(this, easyAmounts, false) {
            binding.etWalletAmount.setText(it.toString())
            binding.rcvItems.adapter?.notifyDataSetChanged()
        }

        binding.rcvItems.addItemDecoration(UniformSpacingDecoration(10))

        baseViewModel.detail.observe(this, ::onTokenListResult)

        baseViewModel.withdrawalResult.observe(this, ::onTopUpResult)
        baseViewModel.withdrawal.observe(this, ::onWithdrawResult)

        baseViewModel.confirmation.observe(this, ::onWithdrawalStatus)

    }

    /**
     * Runs when this screen is brought back with a new intent. The token list is refilled from
     * FavouriteCache. When no token id is given, loadDetail is called with null.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        baseViewModel.paymentTokens.clear()
        baseViewModel.paymentTokens.addAll(FavouriteCache.favourites)
        country = intent.getParcelableExtra<CountryCode>("country")
        val token = intent.getParcelableExtra<PaymentToken>("token")
        if (token != null) {
            useDefaultToken = false
        }

        baseViewModel.loadDetail(token?.id)
    }

    /**
     * Resets the selection and the card to the prompt state. After this, withdraw calls receive a
     * null token.
     */
    private fun clearSelectedToken() {
        selectedToken = null
        binding.layoutSelectedPayment.detailsGroup.visibility = View.GONE
        binding.layoutSelectedPayment.tvTitle.text = getString(R.string.choose_withdraw_method)
        binding.layoutSelectedPayment.ivIcon.loadPlaceholder(R.drawable.ic_payment_method)
    }

    /**
     * The token's own logo is drawn with rounded corners when it has one; otherwise the processor
     * logo is used. Both are relative paths joined to the image base URL.
     */
    private fun showSelectedToken(token: PaymentToken?, processor: PaymentProcessor?) {
        selectedToken = token
        binding.layoutSelectedPayment.detailsGroup.visibility = View.VISIBLE
        binding.layoutSelectedPayment.tvTitle.text = processor?.processorDisplayName
        binding.layoutSelectedPayment.subtitleText.text = token?.displayKey
        if (TextUtils.isEmpty(token?.logoUrl)) {
            binding.layoutSelectedPayment.ivIcon.loadImage(
                preferences.imageBaseUrl + processor?.logoUrl,
                R.drawable.ellipse
            )
        } else {
            binding.layoutSelectedPayment.ivIcon.loadTransformedImage(
                preferences.imageBaseUrl + token?.logoUrl,
                R.drawable.ellipse,
                RoundedCorners(10)
            )
        }

        // Processors with payment mode 1 go through Stripe
        if (processor?.paymentMode == 1) {
            initStripe()
        }

    }

    /**
     * The quick amounts and the typed amount are cleared before the response is checked. A failed
     * response therefore leaves an empty grid and keeps the previous limits.
     */
    private fun onWalletStateChanged(response: WithdrawAmountResponse) {
        easyAmounts.clear()
        binding.rcvItems.adapter?.notifyDataSetChanged()

        binding.etWalletAmount.setText("")

        if (response.isSuccess) {
            response.withdrawalDetail?.let {
                selectedTokenId = it.id
                // Only the amounts that are present are added, so between zero and eight tags
                // appear. Sorting is needed before grouping, because the row rules depend on the
                // order.
                it.amount1?.let { it1 -> easyAmounts.add(it1.toDouble()) }
                it.amount2?.let { it2 -> easyAmounts.add(it2.toDouble()) }
                it.amount3?.let { it3 -> easyAmounts.add(it3.toDouble()) }
                it.amount4?.let { it4 -> easyAmounts.add(it4.toDouble()) }
                it.amount5?.let { it5 -> easyAmounts.add(it5.toDouble()) }
                it.amount6?.let { it6 -> easyAmounts.add(it6.toDouble()) }
                it.amount7?.let { it7 -> easyAmounts.add(it7.toDouble()) }
                it.amount8?.let { it8 -> easyAmounts.add(it8.toDouble()) }
                easyAmounts.sort()

                groupEasyAmounts()

                minTopUpAmount = it.minWithdrawalAmount
                maxTopUpAmount = it.maxWithdrawalAmount

                // Hides the maximum label and its value when there is no upper bound, in line with
                // onRead, which skips the max check at 0.0.
                if (maxTopUpAmount == 0.0) {
                    binding.tvThird.visibility = View.GONE
                    binding.tvSecond.visibility = View.GONE
                } else {
                    binding.tvThird.visibility = View.VISIBLE
                    binding.tvSecond.visibility = View.VISIBLE
                }

                binding.tvThird.text = serialize(maxTopUpAmount)
                binding.tvFourth.text = serialize(minTopUpAmount)

                // Clears the previous tag highlight, because the amounts it pointed to have been
                // replaced.
                val tagAdapter = binding.rcvItems.adapter as EasyTagAdapter?
                tagAdapter?.resetSelection()

                binding.rcvItems.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Both the title and the change link open the same selection flow, while onCreate only
     * registers tvTitle and dateText with this listener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvTitle -> {
                openTokenOrTopUp()
            }

            R.id.tvChange -> {
                openTokenOrTopUp()
            }
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    /**
     * Sets up 3DS2 authentication with a 5-unit timeout and the default UI, then builds a Stripe
     * client from the stored publishable key. It runs each time a mode-1 token is shown, replacing
     * the client each time.
     */
    private fun initStripe() {
        val uiCustomization =
            PaymentAuthConfig.Stripe3ds2UiCustomization.Builder().build()
        val stripe3ds2Config = PaymentAuthConfig.Stripe3ds2Config.Builder()
            .setTimeout(5)
            .setUiCustomization(uiCustomization)
            .build()

        val paymentAuthConfig = PaymentAuthConfig.Builder()
            .set3ds2Config(stripe3ds2Config)
            .build()

        PaymentAuthConfig.init(paymentAuthConfig)

        PaymentConfiguration.init(
            this, preferences.stripePublicKey
        )

        stripe =
            Stripe(this, PaymentConfiguration.getInstance(this).publishableKey)
    }

    /**
     * Checks run in order: network, then the amount (empty or non-numeric input counts as 0.0 and
     * shakes the field), then the minimum, then the maximum when it is not 0.0. Example: with min
     * 10 and max 500, "600" shows the max warning, while "250" goes on to withdraw.
     */
    override fun onRead() {
        if (AppUtils.isNetworkAvailable(this)) {
            val bundle = Bundle()
            bundle.putString("merchant_user_id", preferences.merchantUserId)
            firebaseAnalytics?.logEvent("attempt_top_up", bundle)

            val amount =
                binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0

            if (amount == 0.0) {
                binding.etWalletAmount.requestFocus()
                binding.etWalletAmount.shake()
                binding.etWalletAmount.vibrate2(400)
            } else if (amount < minTopUpAmount) {
                val message =
                    getString(R.string.minimum_withdraw_amount_is, serialize(minTopUpAmount))
                baseViewModel.showWarning(message)
            } else if (maxTopUpAmount != 0.0 && amount > maxTopUpAmount) {
                val message = getString(
                    R.string.max_withdraw_amount_is, serialize(maxTopUpAmount)
                )
                baseViewModel.showWarning(message)
            } else {
                baseViewModel.withdraw(selectedToken, amount, selectedTokenId, getCachedToken())
            }
        } else {
            val message = getString(R.string.msg_no_internet)
            baseViewModel.showWarning(message)
        }
    }


    /**
     * Answers that neither succeed nor carry a response code are ignored. On success without a
     * USSD code, the stored wallet balance is updated and a pending or success dialog shows the
     * added amount. With a USSD code the number is dialled instead. On failure the dialog reports
     * the amount still in the input field.
     */
    private fun onTopUpResult(response: PayPaymentResponse) {
        if (response.success || TextUtils.isEmpty(response.response_code).not()) {
            if (response.success) {
                if (TextUtils.isEmpty(response.topUpUSSD)) {
                    val rechargedAmount = twoDigitDecimalFormat.format(response.addedWalletAmount)
                    preferences.setWalletAmount(twoDigitDecimalFormat.format(response.wallet))

                    val tryAgainText: String
                    val title: String
                    val desc: String
                    val drawable: Int

                    if (response.isPending) {
                        tryAgainText = getString(R.string.btn_pending_transaction)
                        title = getString(
                            R.string.title_withdraw_pending,
                        )
                        desc = getString(
                            R.string.msg_withdraw_pending,
                            serialize(rechargedAmount)
                        )
                        drawable = R.drawable.ic_pending_payment
                    } else {
                        tryAgainText = getString(R.string.btn_success_transaction)
                        title = getString(R.string.title_withdraw_success)
                        desc = getString(
                            R.string.msg_withdraw_success,
                            serialize(rechargedAmount)
                        )
                        drawable = R.drawable.ic_success_payment
                    }

                    showResultDialog(
                        drawable,
                        title,
                        desc,
                        null,
                        tryAgainText,
                        response.success
                    )
                } else {
                    // Uri.encode percent-encodes characters such as # so that the whole code
                    // survives inside the tel: URI.
                    dialCode = Uri.encode(response.topUpUSSD)
                    dialNumber(dialCode)
                }
            } else {
                val withdrawAmount =
                    binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0

                val rechargedAmount = twoDigitDecimalFormat.format(withdrawAmount)

                val tryAgainText: String = getString(R.string.btn_failed_transaction)
                val title: String = getString(R.string.title_withdraw_failed)
                val desc: String = getString(
                    R.string.msg_withdraw_failed,
                    serialize(rechargedAmount)
                )

                showResultDialog(
                    R.drawable.ic_error_payment,

                    title,

                    desc,

                    AppUtils.getErrorMessage(response.response_code),

                    tryAgainText,
                    response.success
                )
            }
        }
    }

    /**
     * The first withdraw answer. On success the user must confirm with a password before
     * confirmWithdrawal sends the amount read at this moment. Codes containing 340 or 341 lead to
     * the card-removal dialog. Any other failure either reports an error or, when the server
     * returns payment method and client secret values, lets Stripe confirm the payment.
     */
    private fun onWithdrawResult(response: PayPaymentResponse) {
        if (response.success || TextUtils.isEmpty(response.response_code).not()) {
            if (response.success) {
                val amount =
                    binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0


                ConfirmPasswordDialog.newInstance(
                    getString(R.string.title_confirm_withdrawal),
                    getString(
                        R.string.msg_confirm_withdrawal,

                        serialize(amount),

                        selectedToken?.displayKey,

                        selectedToken?.processor?.processorDisplayName,
                    ),
                    getString(R.string.text_submit),
                    getString(R.string.text_cancel),
                    onClickEnable = { password ->

                        hideKeyboard()
                        baseViewModel.confirmWithdrawal(
                            selectedToken, amount, selectedTokenId, getCachedToken(), password
                        )

                    }
                ).show(supportFragmentManager, "dialog_confirm_password")
            } else if (response.response_code?.contains("340") == true || response.response_code?.contains(
                    "341"
                ) == true
            ) {
                showCardError(response)
            } else {
                // Both values empty means no Stripe step is possible, so a failure dialog is shown
                // using the amount from the input field.
                if (TextUtils.isEmpty(response.paymentMethodId) && TextUtils.isEmpty(response.clientSecret)) {
                    val withdrawAmount =
                        binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0

                    val rechargedAmount = twoDigitDecimalFormat.format(withdrawAmount)

                    val tryAgainText: String = getString(R.string.btn_failed_transaction)
                    val title: String = getString(R.string.title_withdraw_failed)
                    val desc: String = getString(
                        R.string.msg_withdraw_failed,
                        serialize(rechargedAmount)
                    )

                    showResultDialog(
                        R.drawable.ic_error_payment,

                        title,

                        desc,

                        AppUtils.getErrorMessage(response.response_code),

                        tryAgainText,
                        response.success
                    )
                } else if (response.paymentMethodId != null && response.clientSecret != null) {
                    val params = ConfirmPaymentIntentParams.createWithPaymentMethodId(
                        response.paymentMethodId!!, response.clientSecret!!
                    )

                    // Stripe reports the outcome of this step through onActivityResult, where it
                    // is forwarded to the server with confirmTransaction.
                    stripe?.confirmPayment(this, params)
                }
            }
        }
    }

    /**
     * Chooses wording by an exact match on 340 (authentication failed) or 341 (expired). The text
     * doubles as the fragment tag, and the positive button deletes the selected token.
     */
    fun showCardError(paymentResponse: PayPaymentResponse) {
        val title: String
        val desc: String
        val analyticsString: String

        when (paymentResponse.response_code) {
            "340" -> {
                title = getString(R.string.text_card_authentication_failed)
                desc = getString(R.string.message_card_auth_failed_remove)
                analyticsString = "pop_up_card_authantication"
            }

            "341" -> {
                title = getString(R.string.text_card_expire)
                desc = getString(R.string.message_card_expired_remove)
                analyticsString = "pop_up_card_expired"
            }

            else -> {
                title = ""
                desc = ""
                analyticsString = ""
            }
        }
        val dialog = GenericPopUpDialog.create(
            title = title,
            message = desc,
            enableText = getString(R.string.text_remove_card),
            disableText = getString(R.string.text_cancel),
            onClickEnable = { baseViewModel.deleteToken(selectedToken) }
        )

        dialog.show(supportFragmentManager, analyticsString)
    }

    /**
     * The last flag decides whether the positive button opens the wallet history; callers pass
     * response.success there. The negative button closes this screen.
     */
    private fun showResultDialog(
        drawable: Int,
        title: String,
        description: String,
        errorMessage: String?,
        transactionButtonText: String,
        isWithdraw: Boolean
    ) {
        val dialog = GenericPopUpDialog.create(
            imageRes = drawable,
            title = title,
            message = description,
            errorText = errorMessage,
            enableText = transactionButtonText,
            onClickEnable = WithdrawalHistoryNavigator(isWithdraw, this),
            onClickDisable = { finish() }
        )

        dialog.show(supportFragmentManager, "payment_dialog")
    }

    /**
     * Every result is offered to Stripe first, and then token-list results are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        stripe?.onPaymentResult(
            requestCode,
            data,
            object : ApiResultCallback<PaymentIntentResult> {
                override fun onError(e: Exception) {
                    var localizedMessage = e.localizedMessage ?: e.message ?: ""
                    baseViewModel.showError(localizedMessage)
                }

                // Only Succeeded is confirmed as successful. Canceled, Processing and
                // RequiresPaymentMethod are confirmed as failed, and other statuses send nothing.
                // Each call uses the transaction id of the last withdrawal answer.
                override fun onSuccess(result: PaymentIntentResult) {
                    val paymentIntent = result.intent

                    when (paymentIntent.status) {
                        StripeIntent.Status.Succeeded -> {
                            baseViewModel.confirmTransaction(
                                baseViewModel.withdrawal.value?.transactionId,
                                paymentIntent.id,
                                paymentIntent.paymentMethodId,
                                getCachedToken(),
                                true
                            )
                        }

                        StripeIntent.Status.Canceled -> {
                            baseViewModel.confirmTransaction(
                                baseViewModel.withdrawal.value?.transactionId,
                                paymentIntent.id,
                                paymentIntent.paymentMethodId,
                                getCachedToken(),
                                false
                            )
                        }

                        StripeIntent.Status.Processing -> {
                            baseViewModel.confirmTransaction(
                                baseViewModel.withdrawal.value?.transactionId,
                                paymentIntent.id,
                                paymentIntent.paymentMethodId,
                                getCachedToken(),
                                false
                            )
                        }

                        StripeIntent.Status.RequiresPaymentMethod -> {
                            baseViewModel.confirmTransaction(
                                baseViewModel.withdrawal.value?.transactionId,
                                paymentIntent.id,
                                paymentIntent.paymentMethodId,
                                getCachedToken(),
                                false
                            )
                        }

                        else -> {}
                    }
                }
            }
        )

        // The token list may have changed, so paymentTokens is refilled from FavouriteCache
        // whatever the result code.
        if (requestCode == this.requestCode) {
            baseViewModel.paymentTokens.clear()
            baseViewModel.paymentTokens.addAll(FavouriteCache.favourites)
            if (resultCode == RESULT_OK) {
                val token = data?.getParcelableExtra<PaymentToken>("token")
                baseViewModel.loadDetail(token?.id)
            } else {
                // On cancel the current selection is kept if it is still a favourite. Otherwise
                // the first favourite is loaded, but only while useDefaultToken is set. With no
                // favourites left, the card is cleared.
                if (FavouriteCache.favourites.isNotEmpty()) {
                    var token: PaymentToken? = null
                    for (t in FavouriteCache.favourites) {
                        if (t.id == selectedToken?.id) {
                            token = t
                            break
                        }
                    }
                    if (token == null && useDefaultToken) {
                        baseViewModel.loadDetail(FavouriteCache.favourites[0].id)
                    }

                } else {
                    clearSelectedToken()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 4 is handled, and only when results are present, so
        // handleCallPermissionResult can read index 0 safely.
        if (grantResults.isNotEmpty()) when (requestCode) {
            4 -> handleCallPermissionResult(grantResults)
        }
    }

    /**
     * Handles the answer to the password or Stripe confirmation. The success text uses
     * addedWalletAmount from the earlier withdrawal answer. The failure text uses the amount in
     * the input field, with wording chosen by the field isWithdraw, which starts true and is not
     * changed in this class.
     */
    private fun onWithdrawalStatus(response: PaymentConfirmResponse) {
        if (response.success || TextUtils.isEmpty(response.errorCode).not()) {
            if (response.success) {
                val rechargedAmount =
                    twoDigitDecimalFormat.format(baseViewModel.withdrawal.value?.addedWalletAmount)

                val title: String
                val desc: String

                val tryAgainText: String

                tryAgainText = getString(R.string.btn_success_transaction)
                title = getString(R.string.title_withdraw_success)
                desc = getString(
                    R.string.msg_withdraw_success, serialize(rechargedAmount)
                )


                showResultDialog(
                    R.drawable.ic_success_payment,

                    title,

                    desc,

                    null,

                    tryAgainText,
                    response.success
                )
            } else {
                val title: String
                val desc: String

                val withdrawAmount =
                    binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0

                val rechargedAmount = twoDigitDecimalFormat.format(withdrawAmount)

                val tryAgainText: String = getString(R.string.btn_failed_transaction)

                if (isWithdraw) {
                    title = getString(R.string.title_withdraw_failed)
                    desc = getString(
                        R.string.msg_withdraw_failed, serialize(rechargedAmount)
                    )
                } else {
                    title = getString(R.string.title_topup_failed)
                    desc = getString(
                        R.string.msg_topup_failed, serialize(rechargedAmount)
                    )
                }

                showResultDialog(
                    R.drawable.ic_error_payment,

                    title,

                    desc,

                    AppUtils.getErrorMessage(response.errorCode),

                    tryAgainText,
                    response.success
                )

            }
        }
    }

    /**
     * Function object used as the result dialog's positive action. When showHistory is true it
     * opens WalletHistoryActivity with this screen's intent data and action, then finishes this
     * screen; otherwise it does nothing.
     */
    private class WithdrawalHistoryNavigator(
        private val showHistory: Boolean, private val activity: WithdrawalActivity
    ) : () -> Unit {
        override fun invoke() {
            if (showHistory) {
                val intent = Intent(
                    activity, WalletHistoryActivity::class.java
                )
                intent.data = activity.intent.data
                intent.action = activity.intent.action
                activity.startActivityForResult(intent, -1)
                activity.overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left
                )
                activity.finish()
            }
        }

    }
}
