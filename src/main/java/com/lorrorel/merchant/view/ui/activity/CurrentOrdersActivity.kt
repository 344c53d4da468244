/*
 * Shows the merchant's current orders and switches between the list and an empty placeholder. The
 * view model's response refills one shared list that the adapter also reads, and a notify call
 * then redraws the rows. Data loads on create and again on restart, so the list is current after
 * returning from an order's details.
 */
package com.lorrorel.merchant.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.lorrorel.merchant.R
import com.lorrorel.merchant.adapter.OrderAdapter
import com.lorrorel.merchant.extensions.setupSnackBar
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.response.OrdersResponse
import com.lorrorel.merchant.databinding.OrdersBinding
import com.lorrorel.merchant.viewmodel.CurrentListViewModel

class CurrentOrdersActivity : BaseActivity<OrdersBinding, CurrentListViewModel>() {

    /**
     * The adapter holds this same instance, so it must be changed in place; assigning a new list
     * would leave the adapter showing stale rows.
     */
    private val orders = arrayListOf<Order>()

    override val layoutId: Int
        get() = R.layout.activity_current_orders

    override fun createViewModel(): CurrentListViewModel {
        return ViewModelProvider(this)[CurrentListViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = baseViewModel
        binding.clMain.setupSnackBar(this, baseViewModel.messages)
        initToolbar(binding.toolbar)
        title = getString(R.string.stitle_orders)

        // A failed response is ignored, which keeps the previous rows and visibility. A null order
        // list also keeps the old rows, but still notifies and rechecks the empty state.
        baseViewModel.items.observe(this) { response: OrdersResponse ->
            if (response.success) {
                response.orders?.let {
                    orders.clear()
                    orders.addAll(it)
                }
                binding.rcvOrders.adapter?.notifyDataSetChanged()
                if (orders.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.swipeRefresh.visibility = View.GONE
                } else {
                    binding.swipeRefresh.visibility = View.VISIBLE
                    binding.llEmpty.visibility = View.GONE
                }
            }
        }

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_app_green))

        // If a response arrives before the adapter is set, the safe call skips the notify; the
        // adapter built just below takes the already filled list.
        baseViewModel.refresh()
        // The click handler passes the order id and this screen's intent data and action on to the
        // details screen. A negative request code means no result is delivered back.
        binding.rcvOrders.adapter = OrderAdapter(
            orders,
            this,
            onItemClick =
                { order: Order ->
                    val intent = Intent(this, OrderDetailsActivity::class.java)
                    intent.putExtra("order_id", order.id)
                    intent.data = this.intent.data
                    intent.action = this.intent.action
                    startActivityForResult(intent, -1)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                },
        )
    }

    override fun onBackAction() {
        onBackPressed()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads after another screen, such as order details, closes.
        baseViewModel.refresh()
    }
}
