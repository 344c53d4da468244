/*
 * Shows the price breakdown for an order or invoice. It has two modes, picked by whether an
 * "order" extra was passed. In order mode the order is fetched by id, and the result reaches
 * bindInvoice through the getOrderResult observer. In the other mode the list is built straight
 * from the "invoice" details plus any "fare_breakdown" extras. Submitting runs fetchItem, whose
 * result reaches handleFeedbackResult; the vehicle card opens a details dialog, fetching pricing
 * first when the invoice has none. The order, invoice and vehicle fields are filled in onCreate
 * and then read by the companion handlers.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.Detail
import com.lorrorel.merchant.model.Invoices
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.model.Vehicle
import com.lorrorel.merchant.response.IntentionResponse
import com.lorrorel.merchant.response.InvoiceDetailsResponse
import com.lorrorel.merchant.response.TransportPricingResponse
import com.lorrorel.merchant.extensions.loadImage
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.ItemListBinding
import com.lorrorel.merchant.adapter.ViewBindings
import com.lorrorel.merchant.adapter.InvoiceAdapter
import com.lorrorel.merchant.dialog.VehicleDetailsDialog
import com.lorrorel.merchant.viewmodel.OrderDetailViewModel

class InvoiceDetailsActivity : BaseActivity<ItemListBinding, OrderDetailViewModel>() {
    /**
     * Filled once from intent extras in onCreate, before the observers are registered, so the
     * callbacks read these values and not null defaults.
     */
    private var order: Order? = null
    private var invoice: Invoices? = null
    private var vehicle: Vehicle? = null

    override val layoutId: Int = R.layout.activity_invoice_details

    override fun createViewModel(): OrderDetailViewModel =
        ViewModelProvider(this).get(OrderDetailViewModel::class.java)

    override fun onBackAction() {
        onBackPressed()
    }

    /**
     * Returns RESULT_OK only when submit is hidden and a loaded order is not yet accepted. If no
     * order result has arrived, `null == false` is false, so this takes the normal back path with
     * the slide animation.
     */
    override fun onBackPressed() {
        if (binding.btnSubmitInvoice.visibility == View.GONE &&
            baseViewModel.getOrderResult().value?.order?.isInvoiceAccepted == false
        ) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = baseViewModel
        initToolbar(binding.toolbar)
        baseViewModel.setView(this)
        binding.clMain.setupSnackBar(this, baseViewModel.messages)
        title = getString(R.string.title_invoice_details)

        // The handlers are companion functions that take this activity explicitly rather than
        // capturing it.
        ViewBindings.setDebouncedClickListener(binding.btnSubmitInvoice) { onSubmitClick(this, it) }
        ViewBindings.setDebouncedClickListener(binding.cvVehicle) { onVehicleClick(this, it) }

        // These keys must match the extras put by callers; bindInvoice reopens this screen with
        // only "invoice".
        order = intent.getParcelableExtra("order")
        invoice = intent.getParcelableExtra("invoice")
        vehicle = intent.getParcelableExtra("vehicle")



        if (null != vehicle) {
            binding.tvThird.text = vehicle?.name
            binding.tvSecond.text = vehicle?.description
            binding.ivIcon.loadImage(preferences.imageBaseUrl + vehicle?.icon, R.drawable.car)
            binding.cvVehicle.visibility = View.VISIBLE
        } else {
            binding.cvVehicle.visibility =  View.GONE
        }

        // An order extra selects order mode; otherwise the screen shows only what the intent
        // carried.
        val isFromOrders = order != null
        if (isFromOrders) {
            title = getString(R.string.text_invoice)
            binding.btnSubmitInvoice.text = getString(R.string.text_submit)
            // Nothing is bound yet; the list and total fill in when getOrderResult emits.
            baseViewModel.fetchOrder(order?.id)
            binding.tvFourth.visibility = View.GONE
        } else {

            // Breakdown entries are appended after the invoice details, and submit is hidden. For
            // example, 2 details and 3 breakdown entries give 5 rows.
            val items = invoice?.details ?: arrayListOf()
            val breakDownDetails = intent.getParcelableArrayListExtra<Detail>("fare_breakdown")

            if (!breakDownDetails.isNullOrEmpty()) {
                binding.btnSubmitInvoice.visibility = View.GONE
                binding.tvFourth.visibility = View.VISIBLE
                items.addAll(breakDownDetails)
            }

            // Rows do nothing when tapped in this mode.
            binding.recyclerView.adapter = InvoiceAdapter(items, this) {}
        }

        // All three observers are registered in both modes, but in invoice mode nothing calls
        // fetchOrder here, so bindInvoice has no trigger from this screen.
        baseViewModel.getOrderResult().observe(this, Observer {
            bindInvoice(this, it)
        })
        baseViewModel.getItemResult().observe(this, Observer {
            handleFeedbackResult(this, it)
        })
        baseViewModel.getDetailResult().observe(this, Observer {
            showVehicleDialog(this, it)
        })
    }

    /**
     * Uses the invoice's own vehicleDetail when it is non-empty. Otherwise it asks the view model
     * for pricing, which arrives in showVehicleDialog. With no vehicle, nothing happens.
     */
    fun showVehicleDetails() {
        val isValid = !invoice?.vehicleDetail.isNullOrEmpty()
        if(isValid) {
            VehicleDetailsDialog.create(
                vehicle,
                invoice?.vehicleDetail
            ).show(supportFragmentManager, "vehicle_details_dialog")
        } else {
            vehicle?.let {
                baseViewModel.fetchVehicleDetail(it)
            }
        }
    }

    /**
     * Only order mode submits; in invoice mode the button just closes the screen.
     */
    fun submitInvoice() {
        if (null != order) {
            baseViewModel.fetchItem(order?.id)
        } else {
            finish()
        }
    }

    companion object {
        private fun onSubmitClick(activity: InvoiceDetailsActivity, view: View) {
            activity.submitInvoice()
        }

        private fun onVehicleClick(activity: InvoiceDetailsActivity, view: View) {
            activity.showVehicleDetails()
        }

        /**
         * Replaces any adapter set in onCreate. Tapping a row opens another instance of this
         * screen with just the invoice, so that instance runs in invoice mode. An order that is
         * already accepted hides the submit button.
         */
        private fun bindInvoice(c: InvoiceDetailsActivity, d: InvoiceDetailsResponse) {
            val items = d.invoices?.items ?: arrayListOf()
            c.binding.clContent.isVisible = true
            // The order total goes through decimalFormat and then serialize.
            c.binding.tvTotal.text = c.serialize(c.decimalFormat.format(d.order?.total))
            c.binding.recyclerView.adapter = InvoiceAdapter(items, c) {
                val intent = Intent(c, InvoiceDetailsActivity::class.java)
                intent.putExtra("invoice", d.invoices)
                intent.data = c.intent.data
                intent.action = c.intent.action
                // Android treats a negative request code like startActivity, so no result comes
                // back here.
                c.startActivityForResult(intent, -1, null)
                c.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            if (d.order?.isInvoiceAccepted == true) {
                c.binding.btnSubmitInvoice.isVisible = false
            }
        }

        /**
         * On failure, or on success without an order, the screen closes. On success with an order,
         * submit is hidden, which makes back return RESULT_OK while the order is unaccepted.
         * Feedback opens when the rating is missing, not numeric, or not positive.
         */
        private fun handleFeedbackResult(c: InvoiceDetailsActivity, u: IntentionResponse) {
            if (u.isSuccess) {
                c.baseViewModel.showSuccess(AppUtils.getMessageText(u.message))
                if (c.order != null) {
                    c.binding.btnSubmitInvoice.isVisible = false

                    // For example, "4.5" becomes 4.5 and skips feedback, while "" or "abc" becomes
                    // 0 and opens it.
                    val rating = c.order?.rating?.toFloatOrNull() ?: 0F
                        if (rating <= 0) {
                            val intent = Intent(c, MerchantFeedbackActivity::class.java)
                            intent.putExtra("order", c.order)
                            intent.putExtra("provider", c.order?.driver)
                            intent.data = c.intent.data
                            intent.action = c.intent.action
                            c.startActivityForResult(intent, -1, null)
                            c.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

                            // Callers that mark the launch with is_from_home drop this screen, so
                            // back from feedback skips it.
                            if (c.intent.getBooleanExtra("is_from_home", false)) {
                                c.finish()
                            }
                        }
                } else {
                    c.finish()
                }

            } else {
                c.finish()
            }
        }

        /**
         * A failed pricing fetch opens no dialog.
         */
        private fun showVehicleDialog(c: InvoiceDetailsActivity, u: TransportPricingResponse) {
            if (u.isSuccess) {
                VehicleDetailsDialog.create(
                    c.vehicle,
                    u.pricing
                ).show(c.supportFragmentManager, "vehicle_details_dialog")
            }

        }
    }
}
