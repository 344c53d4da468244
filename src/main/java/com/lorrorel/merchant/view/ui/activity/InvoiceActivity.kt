/*
 * Loads and lists the invoice for the order whose id comes from the "order_id" extra, then closes
 * when the user submits. In onCreate, the screen observes the view model's status result,
 * registers itself as the view model's view, and only then calls fetchStatus, so the result has an
 * observer and the view is set before any data arrives. The submit button goes through the view
 * model's getView().confirm(), which resolves to this activity's confirm and finishes it.
 */
package com.lorrorel.merchant.view.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.response.InvoiceResponse
import com.lorrorel.merchant.databinding.CoordinatorListBinding
import com.lorrorel.merchant.adapter.InvoiceAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.viewmodel.OrderStatusViewModel
import com.lorrorel.merchant.viewmodel.callback.Confirmable

class InvoiceActivity : BaseActivity<CoordinatorListBinding, OrderStatusViewModel>(), Confirmable {

    private fun onSubmitClicked(view: View) {
        // Because of the safe call, nothing happens if the view model has no view set; onCreate
        // sets it to this activity.
        baseViewModel!!.getView()?.confirm()
    }

    override fun confirm() {
        finish()
    }

    private fun onInvoiceLoaded(response: InvoiceResponse) {
        // A response that is not a success leaves the list without an adapter. A null invoices or
        // items value shows an empty list.
        if (response.isSuccess) {
            binding.recyclerView.adapter = InvoiceAdapter(
                response.invoices?.items ?: ArrayList(),
                this,
            ) {}
        }
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override val layoutId: Int get() {
        return R.layout.activity_invoice
    }

    override fun createViewModel(): OrderStatusViewModel {
        return ViewModelProvider(this).get(
            OrderStatusViewModel::class.java,
        )
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.toolbar)
        title = getString(R.string.stitle_invoice)
        binding.clMain.setupSnackBar(this, baseViewModel!!.messages)
        binding.viewModel = baseViewModel
        // The debounced listener suppresses rapid repeat taps on the submit button.
        ViewBindings.setDebouncedClickListener(binding.btnSubmitInvoice) { v -> onSubmitClicked(v) }
        baseViewModel!!.getStatusResult().observe(this) { a -> onInvoiceLoaded(a) }
        baseViewModel!!.setView(this)
        baseViewModel!!.fetchStatus(intent.getStringExtra("order_id"))
    }
}
