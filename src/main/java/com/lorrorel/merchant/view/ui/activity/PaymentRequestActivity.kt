/*
 * Runs a payment request screen. It fills the view model's profile from the launching intent or
 * loads it by id, lets the user pick products into a comma-joined reference, and starts payment
 * from the submit button. Clicks reach their handlers through baseViewModel.view, which onCreate
 * sets to this activity last, so until then the null-checked calls do nothing. When the view model
 * reports an updated order, the payment is handed to PaymentDetailsActivity and this screen
 * closes. Description text drives a typeface switch, and focusing the amount field scrolls the
 * form to its end.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModelProvider

import com.lorrorel.merchant.R
import com.lorrorel.merchant.app.state.OrderCache
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.data.utils.ErrorLogger
import com.lorrorel.merchant.data.utils.TypefaceCache
import com.lorrorel.merchant.databinding.ProgressFormBinding
import com.lorrorel.merchant.dialog.PaymentProductDialog
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.model.Payment
import com.lorrorel.merchant.response.UserProfileResponse
import com.lorrorel.merchant.view.customeview.TextViewChangesFactory
import com.lorrorel.merchant.viewmodel.PaymentViewModel
import com.lorrorel.merchant.viewmodel.callback.Orderable

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaymentRequestActivity : BaseActivity<ProgressFormBinding, PaymentViewModel>(), Orderable, View.OnFocusChangeListener {
    private var userDetails: UserProfileResponse? = null

    /**
     * Opens the product picker, whose callback rebuilds the reference from every currently
     * selected cached item, so an empty selection leaves an empty string.
     */
    override fun onOrderPlaced() {
        PaymentProductDialog.newInstance {
            // joins the selected products into a comma-separated reference
            baseViewModel.reference.set(OrderCache.orderItems
                .filter { it.isSelected }.joinToString(",") { it.title.toString() }
            )
            // submitEnabled itself is not set here; notifying it makes its bound views re-read it
            // after the reference changed.
            baseViewModel.submitEnabled.notifyChange()
        }.show(supportFragmentManager,"dialog_choose_payment_product")
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override val layoutId: Int get() = R.layout.activity_payment_request

    override fun createViewModel(): PaymentViewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)


    /**
     * Forwards the payment, the incoming scanning flag (false when absent), and the incoming
     * intent's data and action, then closes this screen.
     */
    override fun onOrderUpdated(payment: Payment?) {
        val intent = Intent(this, PaymentDetailsActivity::class.java)
        intent.putExtra("payment_details", payment)
        intent.putExtra("is_from_scanning",getIntent().getBooleanExtra("is_from_scanning", false))
        intent.data = getIntent().data
        intent.action = getIntent().action
        // A negative request code means no result is delivered back, so this acts like a plain
        // start.
        startActivityForResult(intent,-1)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        finishAfterTransition()
    }

    /**
     * Reached from the submit button through baseViewModel.view; it starts payment in the view
     * model.
     */
    override fun onOrderCancelled() {
        baseViewModel.pay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBackToolBarWithTransparentBg(binding.toolbar, "", R.drawable.ic_close_black)

        // A passed profile is used as it is; otherwise the view model loads one by the profile_id
        // extra, which may be null.
        userDetails = intent.getParcelableExtra("user_details")
        if(userDetails != null) {
            baseViewModel.state.set(userDetails)
        }
        else{
            baseViewModel.loadProfile(intent.getStringExtra("profile_id"))
        }

        baseViewModel.amount.set(serialize(0))

        binding.clMain.setupSnackBar(this, baseViewModel.messages)

        binding.viewModel = baseViewModel
        binding.appUtils = AppUtils.instance

        ViewBindings.setDebouncedClickListener(binding.submitButton) { onRequestPaymentClick(it) }
        ViewBindings.setDebouncedClickListener(binding.referenceInput) { onSelectProductClick(it) }

        // Kept in the view model's disposables so the subscription lives with the view model;
        // errors are only logged.
        baseViewModel.disposables.add(
                observeAmountInput()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onAmountReceived, { error -> onRequestError(error)
                    })
        )

        binding.amountInput.onFocusChangeListener = this

        baseViewModel.view = this
    }

    private fun onRequestPaymentClick(it: View) {
        baseViewModel.view?.onOrderCancelled()
    }

    private fun onSelectProductClick(it: View) {
        baseViewModel.view?.onOrderPlaced()

    }

    private fun onAmountReceived(it: String?) {
    }

    private fun onRequestError(error: Throwable?) = ErrorLogger.logError(className, error)

    /**
     * RxJava honors the subscribeOn nearest the source, so the text listener attaches on the main
     * thread and the typeface work in map runs there; the later io scheduler does not move the
     * subscription.
     */
    private fun observeAmountInput(): Observable<String> = TextViewChangesFactory.observeText(binding.descriptionInput)
            .skipInitialValue()
            .map { it.formatAmountInput() }
            .subscribeOn(AndroidSchedulers.mainThread())

    // switches the typeface depending on whether the field holds text
    private fun CharSequence?.formatAmountInput() = when {
        // Whitespace-only text counts as empty: "  " gives the regular font and emits "".
        this.isNullOrEmpty() || this.trim().isEmpty() -> {
            binding.descriptionInput.typeface =  TypefaceCache.getTypeface(R.font.regular, this@PaymentRequestActivity)
            ""
        }
        else -> {
            binding.descriptionInput.typeface =  TypefaceCache.getTypeface(R.font.semi_bold, this@PaymentRequestActivity)

            this.toString()
        }
    }


    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only focus on the view with id etAmount is handled, and only when it gains focus.
        if (v?.id == R.id.etAmount){

            if (hasFocus){

                // scrolls to the bottom of the content once the layout has a height
                binding.nsView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        val rect = binding.nsView.height
                        if (rect > 0){
                            // Removing the listener makes it run once per focus gain; while the
                            // height stays zero it keeps waiting.
                            binding.nsView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            val child = binding.nsView.getChildAt(binding.nsView.childCount-1)

                            // Distance to the content end: last child bottom 1500, padding 20,
                            // height 800 and scrollY 100 give 620, scrolled over 700 ms.
                            val targetScrollY = child.bottom + binding.nsView.paddingBottom - rect - binding.nsView.scrollY

                            binding.nsView.smoothScrollBy(0, targetScrollY,700)
                        }
                    }
                })
            }
        }
    }
}
