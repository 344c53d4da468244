package com.lorrorel.merchant.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.LorroRelApplication
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.CartAdapter
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.databinding.OrderDetailsBinding
import com.lorrorel.merchant.dialog.AcceptOrderDialog
import com.lorrorel.merchant.dialog.CallerDialogFragment
import com.lorrorel.merchant.dialog.ChangeProductAvailabilityDialog
import com.lorrorel.merchant.dialog.CustomerChoiceDialog
import com.lorrorel.merchant.dialog.OutOfStockDialog
import com.lorrorel.merchant.dialog.RejectOrderDialog
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.CartItem
import com.lorrorel.merchant.model.Customer
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.response.OrderDetailsResponse
import com.lorrorel.merchant.viewmodel.OrderViewModel
import com.lorrorel.merchant.viewmodel.callback.Pickable

/**
 * One order, opened with "order_id" (and "notify_id" from a push). A new order (status 0) is
 * accepted or rejected; items ticked as unavailable go through the out-of-stock and
 * customer-choice dialogs first. An accepted order (status 1) is marked ready once every item is
 * ticked ready. The customer is reached by phone, in the app or on WhatsApp. A delivered order
 * (status 5) opens its invoice details (to accept, then rate the courier) and its invoice.
 * Pickable: onPick is the primary action, onPrompt the rejection, onFilter the call.
 */
class OrderDetailsActivity : BaseActivity<OrderDetailsBinding, OrderViewModel>(), Pickable {

    private var orderId: String? = null
    private var order: Order? = null
    private var customer: Customer? = null
    private val cart = arrayListOf<CartItem>()

    override val layoutId: Int
        get() = R.layout.activity_order_details

    override fun createViewModel(): OrderViewModel =
        ViewModelProvider(this)[OrderViewModel::class.java]

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(baseViewModel)
        binding.rootLayout.setupSnackBar(this, baseViewModel.messages)
        orderId = intent.getStringExtra("order_id")
        LorroRelApplication.dismissNotification(intent.getIntExtra("notify_id", 0))

        binding.recyclerView.adapter = CartAdapter(cart, this) { updateReadyState() }
        ViewBindings.setDebouncedClickListener(binding.primaryButton) { baseViewModel.view?.onPick() }
        ViewBindings.setDebouncedClickListener(binding.secondaryButton) { baseViewModel.view?.onPrompt() }
        ViewBindings.setDebouncedClickListener(binding.cardView) { baseViewModel.view?.onFilter() }

        baseViewModel.order.observe(this) { showOrder(it) }
        // An accepted, readied or reduced order is reloaded; the list behind this screen refreshes.
        baseViewModel.orderStatus.observe(this) {
            setResult(Activity.RESULT_OK)
            baseViewModel.loadOrderStatus(orderId)
        }
        baseViewModel.orderDetail.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The unavailable items left the order: it is accepted with the rest, and the shop may
        // take those products off sale.
        baseViewModel.detailStatus.observe(this) {
            val unavailable = cart.filter { !it.isAvailable }
            acceptOrder()
            ChangeProductAvailabilityDialog.newInstance(unavailable.joinToString(", ") { it.name.orEmpty() }) {
                val params = baseViewModel.buildBaseParams()
                params["updates"] = unavailable.map { hashMapOf("product_id" to it.productId, "status" to 0) }
                baseViewModel.fetchDetailStatus(params)
            }.show(supportFragmentManager, "dialog_product_availability")
        }
        baseViewModel.notice.observe(this) { status ->
            if (status.recipientCallEnabled && status.recipientOnline) callInApp() else callPhone()
        }
        baseViewModel.view = this
        baseViewModel.loadOrderStatus(orderId)
    }

    private fun showOrder(response: OrderDetailsResponse) {
        val order = response.order ?: return
        this.order = order
        customer = response.customer ?: order.user
        cart.clear()
        order.cart?.let { cart.addAll(it) }
        (binding.recyclerView.adapter as CartAdapter).run {
            // New: a tick marks an item unavailable. Accepted: a tick marks it ready.
            setSelectable(order.status == 1)
            setCheckedMode(order.status <= 1)
        }
        binding.primaryButton.visibility = if (order.status <= 1 || order.status == 5) View.VISIBLE else View.GONE
        binding.secondaryButton.visibility = if (order.status == 0 || order.status == 5) View.VISIBLE else View.GONE
        binding.primaryButton.text = getString(when (order.status) {
            0 -> R.string.text_confirm
            5 -> R.string.title_invoice_details
            else -> R.string.text_ready
        })
        binding.secondaryButton.text = getString(if (order.status == 5) R.string.stitle_invoice else R.string.text_cancel)
        updateReadyState()
        if (order.status == 0 && supportFragmentManager.findFragmentByTag("dialog_accept_order") == null) {
            AcceptOrderDialog.create(orderId, { onPick() }, { onPrompt() }, {})
                .show(supportFragmentManager, "dialog_accept_order")
        }
    }

    private fun updateReadyState() {
        if (order?.status == 1) {
            binding.primaryButton.isEnabled = cart.all { it.isItemReady || it.isReady || it.isRefunded }
        }
    }

    private fun updateOrder(status: Int) {
        val params = baseViewModel.buildBaseParams()
        params["order_id"] = orderId
        params["status"] = status
        baseViewModel.fetchOrder(params)
    }

    private fun acceptOrder() = updateOrder(1)

    override fun onPick() {
        val order = order ?: return
        if (order.status == 5) {
            startActivitySafely(Intent(this, InvoiceDetailsActivity::class.java).putExtra("order", order))
            return
        }
        if (order.status != 0) {
            updateOrder(2)
            return
        }
        val unavailable = cart.filter { !it.isAvailable }
        if (unavailable.isEmpty()) {
            acceptOrder()
            return
        }
        OutOfStockDialog.create(unavailable.joinToString(", ") { it.name.orEmpty() }, {
            CustomerChoiceDialog.create(order.status, { removeUnavailableItems(unavailable) }, { onPrompt() }, { onFilter() })
                .show(supportFragmentManager, "dialog_customer_choice")
        }, {}).show(supportFragmentManager, "dialog_out_of_stock")
    }

    private fun removeUnavailableItems(unavailable: List<CartItem>) {
        val params = baseViewModel.buildBaseParams()
        params["order_id"] = orderId
        params["updates"] = unavailable.map { hashMapOf("product_id" to it.productId, "status" to 0) }
        baseViewModel.fetchStatus(params)
    }

    override fun onPrompt() {
        if (order?.status == 5) {
            startActivitySafely(Intent(this, InvoiceActivity::class.java).putExtra("order_id", orderId))
            return
        }
        RejectOrderDialog.newInstance(orderId) { id, reason ->
            val params = baseViewModel.buildBaseParams()
            params["order_id"] = id
            params["cancel_reason"] = reason
            baseViewModel.fetchDetail(params)
        }.show(supportFragmentManager, "dialog_reject_order")
    }

    override fun onFilter() {
        CallerDialogFragment.newInstance(
            true,
            { callPhone() },
            { baseViewModel.updateRecipient(orderId, customer?.id) },
            { callWhatsapp() }
        ).show(supportFragmentManager, "dialog_caller")
    }

    private fun customerNumber() = "${customer?.countryPhoneCode.orEmpty()}${customer?.phone.orEmpty()}"

    private fun callPhone() {
        startActivitySafely(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${customerNumber()}")))
    }

    private fun callWhatsapp() {
        startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${customerNumber().trimStart('+')}")))
    }

    private fun callInApp() {
        val intent = Intent(this, VoiceActivity::class.java)
        intent.putExtra("is_initiator", true)
        intent.putExtra("is_from_detail", true)
        intent.putExtra("from", preferences.merchantUserId)
        intent.putExtra("to", customer?.id)
        intent.putExtra("first_name", customer?.firstName)
        intent.putExtra("pictureData", customer?.picture)
        intent.putExtra("trip_id", orderId)
        startActivitySafely(intent)
    }
}
