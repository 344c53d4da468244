/*
 * Runs the wallet top-up screen: the user picks or types an amount, chooses a saved payment token,
 * and submits it through the view model, whose LiveData results drive every later step. Submission
 * goes from onRead to viewModel.withdraw. The withdrawal observer then does one of four things: it
 * shows a result dialog, dials a USSD code, offers to remove the card, or starts a Stripe 3-D
 * Secure confirmation whose outcome comes back through onActivityResult and confirmTransaction
 * into the confirmation observer. Token choice flows from the detail observer to loadProcessors
 * and then to the processorInfo observer, which fills paymentMethods and calls selectPaymentMethod
 * to rebuild the quick-amount grid. The easyAmount list is shared in place with the grid adapter
 * and span lookup, so it is cleared and refilled but never reassigned.
 */
package com.lorrorel.merchant.view.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.EasyTagAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.app.state.FavouriteCache
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.UniformSpacingDecoration
import com.lorrorel.merchant.databinding.SearchBinding
import com.lorrorel.merchant.dialog.GenericPopUpDialog
import com.lorrorel.merchant.extensions.hasCallPermission
import com.lorrorel.merchant.extensions.requestCallPermission
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.extensions.loadPlaceholder
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.extensions.shake
import com.lorrorel.merchant.extensions.vibrate2
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.model.PaymentProcessor
import com.lorrorel.merchant.model.PaymentToken
import com.lorrorel.merchant.model.TopUpItem
import com.lorrorel.merchant.response.PayPaymentResponse
import com.lorrorel.merchant.viewmodel.PaymentViewModel2
import com.lorrorel.merchant.viewmodel.callback.Readable
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentAuthConfig.Stripe3ds2Config
import com.stripe.android.PaymentAuthConfig.Stripe3ds2UiCustomization
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.StripeIntent
import java.text.DecimalFormat

class TopUpActivity : BaseActivity<SearchBinding, PaymentViewModel2>(), Readable, View.OnClickListener {

    /**
     * Lower bound checked in onRead; it keeps the last method's value when no method matches the
     * country.
     */
    private var minTopUpAmount = 0.0
    /**
     * Zero means no upper bound: onRead skips the check and selectPaymentMethod hides the tvSecond
     * and tvThird labels.
     */
    private var maxTopUpAmount = 0.0
    /**
     * Only set from the "country" extra in onNewIntent; while it is null, lookups fall back to
     * preferences.countryId.
     */
    private var country: CountryCode? = null
    private var isWithdraw = false
    private var selectedToken: PaymentToken? = null
    /**
     * Cleared when onNewIntent receives an explicit token, which stops onActivityResult from
     * falling back to the first favourite when the current selection is gone.
     */
    private var isUseDefaultTokenFlag = true
    private var currencyCode: String? = null
    /**
     * Stays null unless a shown processor has paymentMode 1, so the safe-called Stripe steps below
     * do nothing for other processors.
     */
    private var stripe: Stripe? = null
    /**
     * Kept so that, once the call permission is granted, handleCallPermissionResult can dial the
     * same code.
     */
    private var ussdCode = ""
    /**
     * Backing list of the quick-amount adapter and the span lookup; both index it by position, so
     * it is mutated in place.
     */
    private var easyAmount: ArrayList<Double> = arrayListOf()
    private var paymentMethods: ArrayList<TopUpItem> = arrayListOf()
    /**
     * Request code for the token list; onActivityResult refreshes the selection only for this
     * code.
     */
    private val requestCode = 666
    /**
     * Rows of the quick-amount grid; each inner list holds the amounts that share one row.
     */
    val amountGroups = ArrayList<ArrayList<Double>>()
    /**
     * No fraction digits and comma grouping, so 500 formats as "500" (3 characters) and 5000 as
     * "5,000" (5); amountMatchesCriteria uses this length.
     */
    private val amountFormat = DecimalFormat("###,###")

    /**
     * ACTION_CALL needs the call permission. With it, the dialer starts and this screen finishes.
     * Without it, the permission is requested and onRequestPermissionsResult later retries with
     * ussdCode.
     */
    private fun callNumber(number: String) {
        if (hasCallPermission()) {
            val callIntent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$number")
            }
            startActivity(callIntent)
            finish()
        } else {
            requestCallPermission()
        }
    }

    /**
     * Only the first result is read, because the caller skips empty arrays. If the user can still
     * be asked, a dialog requests the permission again; otherwise a dialog points to the settings.
     * Refusing either dialog closes every activity of the task via finishAffinity.
     */
    private fun handleCallPermissionResult(grantResults: IntArray) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callNumber(ussdCode)
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                openRequestPermissionDialog(
                    arrayOf(Manifest.permission.CALL_PHONE),
                    4,
                    resources.getString(R.string.msg_permission_call),
                    onClickDisable = {
                        finishAffinity()
                    })
            } else {
                openPermissionSettingsDialog(
                    4,
                    resources.getString(R.string.msg_reason_for_call_permission),
                    onClickDisable = {
                        finishAffinity()
                    },
                    disable = getString(R.string.text_exit_caps)
                )
            }
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    /**
     * With saved tokens, the token list opens with requestCode so its result reaches
     * onActivityResult. With none, the method screen opens with -1; a negative code means no
     * result returns here. Both forward this intent's data and action.
     */
    private fun openNextScreen() {
        if (viewModel.paymentTokens.isNotEmpty()) {
            val intent = Intent(this, TokenListActivity::class.java)
            intent.putExtra("token_id", selectedToken?.id)
            intent.putExtra("is_from_topup", true)
            intent.putExtra("is_withdraw", isWithdraw)
            intent.data = this.intent.data
            intent.action = this.intent.action
            startActivityForResult(intent, requestCode)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else {
            val intent = Intent(this, TopUpMethodActivity::class.java)
            intent.putExtra("is_withdraw", isWithdraw)
            intent.putExtra("country", country)
            intent.data = this.intent.data
            intent.action = this.intent.action
            startActivityForResult(intent, -1)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Needs easyAmount sorted ascending, as selectPaymentMethod leaves it. The first amount always
     * starts a row because the criteria fail on an empty list, which also keeps last() from being
     * called on nothing. Example: [100, 200, 500, 1000, 5000] gives [100, 200, 500]; then 1000
     * ("1,000") starts a row because the last row already has 3, and 5000 joins it, giving [[100,
     * 200, 500], [1000, 5000]].
     */
    private fun groupAmounts() {
        this.amountGroups.clear()
        for (amount in this.easyAmount) {
            if (amountMatchesCriteria(amount)) {
                this.amountGroups.last().add(amount)
            } else {
                val newGroup = ArrayList<Double>()
                newGroup.add(amount)
                this.amountGroups.add(newGroup)
            }
        }
    }

    /**
     * The formatted width of the amount caps the size of the row it may join: up to 4 characters
     * allows rows of 3, and 5 or more allows rows of 2. Only the last row is checked, so a wide
     * amount can join a row of short ones, as 1000 joins [500].
     */
    private fun amountMatchesCriteria(amount: Double): Boolean {
        return when (amountFormat.format(amount).length) {
            in 0..3 -> this.amountGroups.isNotEmpty() && this.amountGroups.last().size <= 2
            4 -> this.amountGroups.isNotEmpty() && this.amountGroups.last().size < 3
            in 5..Int.MAX_VALUE -> this.amountGroups.isNotEmpty() && this.amountGroups.last().size < 2
            else -> false
        }
    }

    /**
     * Sets the 3-D Secure options process-wide, registers the stored publishable key, and builds
     * the Stripe client from it. confirmPayment and onPaymentResult rely on this having run. It
     * runs again each time a processor with paymentMode 1 is shown.
     */
    private fun configureStripe() {
        // setup 3DS 2
        val uiCustomization: Stripe3ds2UiCustomization =
            Stripe3ds2UiCustomization.Builder()
                .build()
        val config = PaymentAuthConfig.Builder()
            .set3ds2Config(
                Stripe3ds2Config.Builder()
                    .setTimeout(5)
                    .setUiCustomization(uiCustomization)
                    .build()
            )
            .build()
        PaymentAuthConfig.init(config)
        PaymentConfiguration.init(this, preferences.stripePublicKey)
        stripe = Stripe(this, PaymentConfiguration.getInstance(this).publishableKey)
    }

    /**
     * Runs from the debounced top-up button through viewModel.view. A blank or unparsable amount
     * counts as 0 and only shakes the field. Example: with minimum 10 and maximum 500, an entry of
     * 5 shows the minimum warning, 600 the maximum warning, and 50 is sent; with maximum 0, any
     * amount of at least 10 is sent. The selected token may still be null here.
     */
    override fun onRead() {
        if (AppUtils.isNetworkAvailable(this)) {
            val bundle = Bundle()
            bundle.putString("merchant_user_id", preferences.merchantUserId)
            firebaseAnalytics?.logEvent("attempt_top_up", bundle)

            val enterAmount = binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0
            if (enterAmount == 0.0) {
                binding.etWalletAmount.run {
                    requestFocus()
                    shake()
                    vibrate2(400)
                }
            } else if (enterAmount < minTopUpAmount) {
                viewModel.showWarning(getString(R.string.minimum_top_up_amount_is, serialize(minTopUpAmount)))
            } else {
                if (maxTopUpAmount != 0.0 && enterAmount > maxTopUpAmount) {
                    viewModel.showWarning(getString(R.string.max_top_up_amount_is, serialize(maxTopUpAmount)))
                } else {
                    viewModel.withdraw(selectedToken, enterAmount, currencyCode, getCachedToken())
                }
            }
        } else {
            viewModel.showWarning(getString(R.string.msg_no_internet))
        }
    }

    /**
     * Only the exact codes "340" and "341" get a title and message; any other code leaves title,
     * message and tag empty. Confirming the dialog removes the currently selected token.
     */
    fun showCardAuthError(paymentResponse: PayPaymentResponse) {
        val title: String
        val message: String
        val tag: String
        when (paymentResponse.response_code) {
            "340" -> {
                title = getString(R.string.text_card_authentication_failed)
                message = getString(R.string.message_card_auth_failed_remove)
                tag = "pop_up_card_authantication"
            }

            "341" -> {
                title = getString(R.string.text_card_expire)
                message = getString(R.string.message_card_expired_remove)
                tag = "pop_up_card_expired"
            }

            else -> {
                title = ""
                message = ""
                tag = ""
            }
        }

        GenericPopUpDialog.create(
            title = title,
            message = message,
            enableText = getString(R.string.text_remove_card),
            disableText = getString(R.string.text_cancel),
            onClickEnable = {
                viewModel.deleteToken(selectedToken)
            }
        ).show(supportFragmentManager, tag)
    }

    override fun createViewModel(): PaymentViewModel2 {
        val viewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)
        return viewModel
    }

    /**
     * Every result is first offered to Stripe, and the token-list branch below runs separately
     * from it.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        stripe?.onPaymentResult(reqCode, data, object : ApiResultCallback<PaymentIntentResult> {

            // Uses the transaction id from the withdrawal response that started the confirmation.
            // Succeeded confirms with true; Canceled, Processing and RequiresPaymentMethod report
            // false; any other status only hides the loading.
            override fun onSuccess(result: PaymentIntentResult) {
                viewModel.hideLoading()

                val paymentIntent = result.intent
                val resp = viewModel.withdrawal.value

                when (paymentIntent.status) {
                    StripeIntent.Status.Succeeded -> {
                        viewModel.confirmTransaction(
                            resp?.transactionId,
                            paymentIntent.id,
                            paymentIntent.paymentMethodId,
                            getCachedToken(),
                            true
                        )
                    }

                    StripeIntent.Status.Canceled, StripeIntent.Status.Processing, StripeIntent.Status.RequiresPaymentMethod -> {
                        viewModel.confirmTransaction(
                            resp?.transactionId,
                            paymentIntent.id,
                            paymentIntent.paymentMethodId,
                            getCachedToken(),
                            false
                        )
                    }
                    else -> {}
                }
            }

            // An exception with no message yields an empty error text.
            override fun onError(e: Exception) {
                viewModel.hideLoading()

                val errorMessage = e.localizedMessage ?: e.message ?: ""
                viewModel.showError(errorMessage)
            }
        })
        // The token list may have changed the saved tokens, so the cache is copied back first. A
        // returned token is loaded. On cancel, the first favourite is loaded only when the current
        // selection was removed and no explicit token came with the intent. With no favourites
        // left, the selection is cleared.
        if (reqCode == requestCode) {
            viewModel.paymentTokens.clear()
            viewModel.paymentTokens.addAll(FavouriteCache.favourites)
            if (resultCode == Activity.RESULT_OK) {
                val token = data?.getParcelableExtra<PaymentToken>("token")
                viewModel.loadDetail(token?.id)
            } else {
                if (FavouriteCache.favourites.isNotEmpty()) {
                    val selectionExists =
                        FavouriteCache.favourites.find { it.id == selectedToken?.id }
                    if (selectionExists == null && isUseDefaultTokenFlag) {
                        viewModel.loadDetail(FavouriteCache.favourites[0].id)
                    }
                } else {
                    clearSelectedPayment()
                }
            }
        }
    }

    /**
     * Resets the grid and the typed amount first, so a failed lookup leaves nothing from the
     * previous method on screen.
     */
    private fun selectPaymentMethod(countryId: String) {
        easyAmount.clear()
        binding.rvList.adapter?.notifyDataSetChanged()
        binding.etWalletAmount.setText("")

        // The country match ignores case. With no matching method, the amounts stay empty and the
        // limits keep their previous values.
        val topUpMethod = paymentMethods.firstOrNull { m -> m.countryId.equals(countryId, true) }
        // Collects up to eight non-null preset amounts.
        topUpMethod?.let { topUpData ->
            listOfNotNull(
                topUpData.amount1,
                topUpData.amount2,
                topUpData.amount3,
                topUpData.amount4,
                topUpData.amount5,
                topUpData.amount6,
                topUpData.amount7,
                topUpData.amount8
            ).forEach { easyAmount.add(it.toDouble()) }

            easyAmount.sort() // sorted amounts
            // groupAmounts relies on the ascending order produced by the sort above.
            groupAmounts()
            minTopUpAmount = topUpData.minTopUpAmount
            maxTopUpAmount = topUpData.maxTopUpAmount
            // A zero maximum is treated as unlimited, so its labels are hidden while tvThird still
            // receives the formatted zero.
            if (maxTopUpAmount == 0.0) {
                binding.tvSecond.visibility = View.GONE
                binding.tvThird.visibility = View.GONE
            } else {
                binding.tvSecond.visibility = View.VISIBLE
                binding.tvThird.visibility = View.VISIBLE
            }
            binding.run {
                tvThird.text = serialize(maxTopUpAmount)
                tvFourth.text = serialize(minTopUpAmount)
            }

            (binding.rvList.adapter as EasyTagAdapter?)?.resetSelection()
            // resetSelection drops any chosen chip, since the amounts behind the positions have
            // changed.
            binding.rvList.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * With selectedToken reset, onRead submits without a token until another one is loaded.
     */
    private fun clearSelectedPayment() {
        selectedToken = null
        binding.layoutSelectedPayment.selectedGroup.visibility = View.GONE
        binding.layoutSelectedPayment.tvTitle.text = getString(R.string.choose_topup_method)
        binding.layoutSelectedPayment.ivIcon.loadPlaceholder(R.drawable.ic_payment_method)
    }

    /**
     * The token's own logo is preferred, with rounded corners; without one, the processor logo is
     * used. Both paths are appended to preferences.imageBaseUrl. A paymentMode of 1 prepares the
     * Stripe client for a possible 3-D Secure step.
     */
    private fun showSelectedPayment(token: PaymentToken?, processor: PaymentProcessor?) {
        selectedToken = token
        binding.layoutSelectedPayment.selectedGroup.visibility = View.VISIBLE
        binding.layoutSelectedPayment.tvTitle.text = processor?.processorDisplayName
        binding.layoutSelectedPayment.selectedName.text = token?.displayKey
        if (token?.logoUrl.isNullOrEmpty()) {
            binding.layoutSelectedPayment.ivIcon.loadImage(
                preferences.imageBaseUrl + processor?.logoUrl, R.drawable.ellipse
            )
        } else {
            binding.layoutSelectedPayment.ivIcon.loadTransformedImage(
                preferences.imageBaseUrl + token?.logoUrl, R.drawable.ellipse, RoundedCorners(10)
            )
        }
        if (processor?.paymentMode == 1) {
            configureStripe()
        }
    }

    override val layoutId: Int get() = R.layout.activity_topup

    /**
     * Both the title and the change link of the selected-payment row open the token list or method
     * picker.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvTitle, R.id.tvChange -> openNextScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding.viewModel = this.viewModel
        // The view must be attached before the button can fire, because the click reaches onRead
        // through viewModel.view.
        this.viewModel.view = this
        ViewBindings.setDebouncedClickListener(binding.btnTopUp) {
            viewModel.view?.onRead()
        }
        initToolbar(binding.toolbar)
        title = resources.getString(R.string.text_topup)
        binding.clMainTopUp.setupSnackBar(this, viewModel.messages)
        viewModel.loadTokens(isWithdraw)
        val bundle = Bundle()
        bundle.putString("merchant_user_id", preferences.merchantUserId)
        firebaseAnalytics?.logEvent("visit_top_up_page", bundle)
        binding.layoutSelectedPayment.tvTitle.setOnClickListener(this)
        binding.layoutSelectedPayment.tvChange.setOnClickListener(this)
        binding.layoutSelectedPayment.balanceText.text = AppUtils.fromHtml2(
            getString(
                R.string.current_balance,
                serialize(preferences.walletAmount.toDoubleOrNull() ?: 0)
            )
        )
        // Six spans let rows of 1, 2 or 3 fill the width: a row of 3 gives 2 spans each, a row of
        // 2 gives 3, and a row of 1 gives 6. Example: in [[100, 200, 500], [1000, 5000]], 1000
        // takes 3 spans. An amount found in no row takes all 6, and a repeated amount takes the
        // size of the first row holding it.
        val gridLayoutManager = GridLayoutManager(this, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val amount = easyAmount[position]
                val amountGroup = amountGroups.firstOrNull { it.contains(amount) }
                return 6 / (amountGroup?.size ?: return 6)
            }
        }
        this.viewModel.processorInfo.observe(this) { response ->
            if (response.isSuccess) {
                response.topUp?.let {
                    // Each response replaces the methods, so they are the chosen method's.
                    // selectPaymentMethod takes the first match for the country.
                    paymentMethods.clear()
                    paymentMethods.addAll(it)
                }
                // Runs even when topUp is null, rebuilding the grid from the previous methods.
                selectPaymentMethod(country?.id ?: preferences.countryId)
            }
        }
        binding.tvFirst.text = preferences.currencySign
        binding.rvList.layoutManager = gridLayoutManager
        // Tapping a chip writes the Double's text, for example "500.0", which onRead parses back.
        binding.rvList.adapter = EasyTagAdapter(this, easyAmount, false) {
            binding.etWalletAmount.setText("$it")
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        binding.rvList.addItemDecoration(UniformSpacingDecoration(10))
        // Every detail result, successful or not, requests the processors for the country and for
        // the selected token's processor; the processorInfo observer then refreshes the amount
        // grid.
        viewModel.detail.observe(this) { response ->
            if (response.success) {
                showSelectedPayment(response.token, response.token?.processor)
            } else {
                clearSelectedPayment()
            }
            viewModel.loadProcessors(
                country?.id ?: preferences.countryId,
                selectedToken?.processor?.id
            )
        }
        // Failures without a response code are ignored and show nothing.
        viewModel.withdrawal.observe(this) { paymentResponse ->
            if (!paymentResponse.success && paymentResponse.response_code.isNullOrEmpty()) return@observe
            if (paymentResponse.success) {
                // Without a USSD code the top-up is complete: the new wallet balance is stored and
                // a pending or success dialog shows the added amount.
                if (paymentResponse.topUpUSSD.isNullOrEmpty()) {
                    val successAmount = twoDigitDecimalFormat.format(paymentResponse.addedWalletAmount)
                    preferences.setWalletAmount(twoDigitDecimalFormat.format(paymentResponse.wallet))
                    val image: Int
                    val primaryButtonText: String
                    val title: String
                    val description: String
                    if (paymentResponse.isPending) {
                        image = R.drawable.ic_pending_payment
                        primaryButtonText = getString(R.string.btn_pending_transaction)
                        title = getString(R.string.title_topup_pending)
                        description =
                            getString(R.string.msg_topup_pending, serialize(successAmount))
                    } else {
                        image = R.drawable.ic_success_payment
                        primaryButtonText = getString(R.string.btn_success_transaction)
                        title = getString(R.string.title_topup_success)
                        description =
                            getString(R.string.msg_topup_success, serialize(successAmount))
                    }
                    showResultDialog(
                        imageId = image,
                        textHeaderHeightLight = title,
                        textDescription = description,
                        errorCode = null,
                        primaryButtonText = primaryButtonText,
                        isSuccess = paymentResponse.success
                    )
                } else {
                    // Uri.encode percent-encodes characters such as # so they survive in the tel:
                    // URI; the code is stored for a retry after the permission request.
                    ussdCode = Uri.encode(paymentResponse.topUpUSSD)
                    callNumber(ussdCode)
                }
            } else {
                // The non-null assertion holds because the guard above returns early for failures
                // without a code. Codes starting with 340 or 341 offer to remove the card.
                if (paymentResponse.response_code!!.startsWith("340") || paymentResponse.response_code!!.startsWith(
                        "341"
                    )
                ) {
                    showCardAuthError(paymentResponse)
                } else if (paymentResponse.paymentMethodId.isNullOrEmpty() && paymentResponse.clientSecret.isNullOrEmpty()) {
                    // With neither a payment method id nor a client secret, the failure is final,
                    // and the dialog reports the amount still in the field. When only one of the
                    // two is present, no branch runs.
                    val enterAmount = binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0
                    val requestedAmount = twoDigitDecimalFormat.format(enterAmount)
                    val cta = getString(R.string.btn_failed_transaction)
                    val title = getString(R.string.title_topup_failed)
                    val description = getString(R.string.msg_topup_failed, serialize(requestedAmount))
                    showResultDialog(
                        imageId = R.drawable.ic_error_payment,
                        textHeaderHeightLight = title,
                        textDescription = description,
                        AppUtils.getErrorMessage(paymentResponse.response_code),
                        cta,
                        isSuccess = paymentResponse.success
                    )
                    // to show 3-DS intent screen
                } else if (paymentResponse.paymentMethodId != null && paymentResponse.clientSecret != null) {
                    // Both values present means 3-D Secure authentication is required. The loading
                    // stays until onActivityResult hides it, and confirmPayment is skipped if
                    // configureStripe never ran.
                    viewModel.showLoading()
                    val params = ConfirmPaymentIntentParams.createWithPaymentMethodId(
                        paymentMethodId = paymentResponse.paymentMethodId!!,
                        clientSecret = paymentResponse.clientSecret!!
                    )
                    stripe?.confirmPayment(this, params)
                }
            }
        }
        // As with withdrawal, failures without an error code are ignored.
        viewModel.confirmation.observe(this) { confirmPaymentResponse ->
            if (!confirmPaymentResponse.success && confirmPaymentResponse.errorCode.isNullOrEmpty()) return@observe
            // The success amount comes from the stored withdrawal response, not from the
            // confirmation response.
            if (confirmPaymentResponse.success) {
                val successAmount = twoDigitDecimalFormat.format(
                    viewModel.withdrawal.value?.addedWalletAmount
                )
                showResultDialog(
                    imageId = R.drawable.ic_success_payment,
                    textHeaderHeightLight = getString(R.string.title_topup_success),
                    textDescription = getString(
                        R.string.msg_topup_success, serialize(successAmount)
                    ),
                    errorCode = null,
                    getString(R.string.btn_success_transaction),
                    isSuccess = confirmPaymentResponse.success
                )
            } else {
                val enterAmount = binding.etWalletAmount.text.toString().trim().toDoubleOrNull() ?: 0.0
                val requestedAmount = twoDigitDecimalFormat.format(enterAmount)
                val cta = getString(R.string.btn_failed_transaction)
                var title: String = getString(R.string.title_topup_failed)
                var description =
                    getString(R.string.msg_topup_failed, serialize(requestedAmount))
                // Switches the title and description to the withdrawal wording.
                if (isWithdraw) {
                    title = getString(R.string.title_withdraw_failed)
                    description =
                        getString(R.string.msg_withdraw_failed, serialize(requestedAmount))
                }
                showResultDialog(
                    imageId = R.drawable.ic_error_payment,
                    textHeaderHeightLight = title,
                    textDescription = description,
                    AppUtils.getErrorMessage(confirmPaymentResponse.errorCode),
                    cta,
                    isSuccess = confirmPaymentResponse.success
                )
            }
        }
    }

    /**
     * errorCode is shown as the dialog's error text; callers pass a message from
     * AppUtils.getErrorMessage or null. On success the primary button opens the wallet history and
     * finishes; on failure it runs nothing here. The secondary button always finishes the screen.
     */
    private fun showResultDialog(
        imageId: Int,
        textHeaderHeightLight: String,
        textDescription: String,
        errorCode: String?,
        primaryButtonText: String,
        isSuccess: Boolean
    ) {
        val bottomSheet = GenericPopUpDialog.create(
            imageRes = imageId,
            title = textHeaderHeightLight,
            message = textDescription,
            errorText = errorCode,
            enableText = primaryButtonText,
            onClickEnable = {
                if (isSuccess) {
                    val intent = Intent(this, WalletHistoryActivity::class.java)
                    intent.data = this.intent.data
                    intent.action = this.intent.action
                    startActivityForResult(intent, -1)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    finish()
                }
            },
            onClickDisable = {
                finish()
            }
        )
        bottomSheet.show(supportFragmentManager, "payment_dialog")
    }

    /**
     * Refreshes tokens from the cache, then reads the country and optional token from the new
     * intent. An explicit token turns off the default-first fallback. The grid is rebuilt at once
     * from the current methods, and again when the detail load triggers a processor reload.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.paymentTokens.clear()
        viewModel.paymentTokens.addAll(FavouriteCache.favourites)
        country = intent.getParcelableExtra("country")
        val token = intent.getParcelableExtra<PaymentToken>("token")
        if (token != null) {
            isUseDefaultTokenFlag = false
        }
        viewModel.loadDetail(token?.id)
        selectPaymentMethod(country?.id ?: preferences.countryId)
    }

    /**
     * Empty result arrays are skipped so handleCallPermissionResult can read the first entry, and
     * only request code 4 is handled. This requestCode parameter hides the field of the same name.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
            when (requestCode) {
                4 -> {
                    handleCallPermissionResult(grantResults)
                }
            }
        }
    }
}
