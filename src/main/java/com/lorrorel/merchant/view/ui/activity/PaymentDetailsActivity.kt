/*
 * Shows a payment's status and lets the user close the screen, ask again or scan a QR code, while
 * PaymentOtpViewModel does the work. The payment comes either as a parcelable extra, which is
 * stored and starts the view model's resend timer, or as an id passed to resendOtp. The button
 * handlers go through the view model's view, which onCreate sets to this activity, so they end up
 * in the Capturable callbacks here. When the activity restarts, a payment whose status is not 3 is
 * requested again by id.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.Payment
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.LottieStatusBinding
import com.lorrorel.merchant.view.customeview.qrcode.QrCodeScanRequest
import com.lorrorel.merchant.view.customeview.qrcode.QrScanner
import com.lorrorel.merchant.view.customeview.qrcode.ScanCodeActivity
import com.lorrorel.merchant.viewmodel.PaymentOtpViewModel
import com.lorrorel.merchant.viewmodel.callback.Capturable

class PaymentDetailsActivity : BaseActivity<LottieStatusBinding, PaymentOtpViewModel>(), Capturable {
    override val layoutId: Int
        get() = R.layout.activity_payment_details

    override fun createViewModel(): PaymentOtpViewModel {
        return ViewModelProvider(this).get<PaymentOtpViewModel>(PaymentOtpViewModel::class.java)
    }

    /**
     * Goes through the view model's view, which onCreate sets to this activity, so a click reaches
     * onCaptureDone and then onBackAction.
     */
    private fun onCloseClick(view: View) {
        val capturable = baseViewModel.view
        capturable?.onCaptureDone()
    }

    /**
     * Reaches onCaptureStart the same way, which calls checkPayment.
     */
    private fun onResendRequestClick(view: View) {
        val capturable = baseViewModel.view
        capturable?.onCaptureStart()
    }

    override fun onBackAction() {
        // When the is_from_payment_home extra is true, this only pops back. Otherwise it opens
        // PaymentHomeActivity with the same data and action and finishes this screen after its
        // transition, so home takes its place.
        if (intent.getBooleanExtra("is_from_payment_home", false)) onBackPressed()
        else {
            val intent = Intent(this, PaymentHomeActivity::class.java)
            intent.data = getIntent().data
            intent.action = getIntent().action
            startActivityForResult(intent, -1, null)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finishAfterTransition()
        }
    }

    override fun onCaptureStart() {
        baseViewModel.checkPayment()
    }

    /**
     * Called from onRestart; the id may be null and is passed on as is.
     */
    fun loadPayment(id: String?) {
        baseViewModel.resendOtpIfPresent(id)
    }

    override fun onCaptureDone() {
        onBackAction()
    }

    /**
     * A failed capture replays the status animation.
     */
    override fun onCaptureFailed() {
        binding.animationView.playAnimation()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initBackToolBarWithTransparentBg(binding.toolbar, "", R.drawable.ic_close_black)
        val payment: Payment? =
            intent.getParcelableExtra<Payment>("payment_details")
        // With a payment extra, the view model gets the payment directly and starts its timer.
        // Without one, payment_id goes to resendOtp and is null if that extra is absent too.
        if (payment != null) {
            baseViewModel.payment.set(payment)
            baseViewModel.startResendTimer()
        } else baseViewModel.resendOtp(intent.getStringExtra("payment_id"))
        binding.clMain.setupSnackBar(this, baseViewModel.messages)
        binding.viewModel = baseViewModel
        // AppUtils is bound as userData for the layout's expressions.
        binding.userData = AppUtils
        ViewBindings.setDebouncedClickListener(binding.btnClose) { v -> onCloseClick(v) }
        ViewBindings.setDebouncedClickListener(binding.secondaryButton) { v -> onResendRequestClick(v) }
        baseViewModel.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.scan_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The scan item launches ScanCodeActivity with request code 1001 and a beep, then finishes
        // this screen. Both paths return the default handler's result.
        if (item.itemId == R.id.action_scan) {
            val builder: QrCodeScanRequest = QrScanner.with(this)
            builder.setRequestCode(1001)
            builder.setBeepEnabled(true)
            builder.build().launch(ScanCodeActivity::class.java)
            finishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestart() {
        super.onRestart()
        // Only a status of exactly 3 counts as completed. A null payment or status leaves the flag
        // false, so loadPayment runs, with a null id when there is no payment.
        var isPaymentCompleted = false
        val payment = baseViewModel.payment.get()
        if (payment != null) {
            val status = payment.status
            if (status != null && status == 3) isPaymentCompleted = true
        }
        if (!isPaymentCompleted) {
            val payment1 = baseViewModel.payment.get()
            loadPayment(payment1?.id)
        }
    }
}
