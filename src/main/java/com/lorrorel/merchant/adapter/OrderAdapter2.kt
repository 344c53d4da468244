/*
 * Shows a list of orders as RecyclerView rows, each inflated from the item_order layout and filled
 * by its holder's bind. The adapter reads rows straight from the list it was given, so the count
 * and each bound row reflect that list at bind time. A row tap hands the order at the holder's
 * current position to the onItemClick callback. The activity passed in formats the amount through
 * its serialize method.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.setOrderStatus
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.DetailGridBinding
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.text.SimpleDateFormat

class OrderAdapter2(
    private val items: ArrayList<Order>,
    private val activity: BaseActivity<*, *>,
    private val onItemClick: (order: Order) -> Unit
) : RecyclerView.Adapter<OrderAdapter2.OrderViewHolder>() {

    /**
     * Returns the same list the adapter draws from, typed read-only, so changes made to that list
     * elsewhere show up here too.
     */
    val itemList: List<Order>
        get() = items

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) = holder.bind(items[position])
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = DataBindingUtil.inflate<DetailGridBinding>(
            LayoutInflater.from(parent.context), R.layout.item_order, parent, false
        )
        return OrderViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class OrderViewHolder(binding: DetailGridBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        /**
         * The five row views come from generically named binding fields; the names given here fix
         * which order field goes into each.
         */
        private val container: ConstraintLayout = binding.rootLayout
        private val orderNumber: TextView = binding.valueOne
        private val customerName: TextView = binding.valueTwo
        private val orderTime: TextView = binding.valueThree
        private val amount: TextView = binding.valueFour
        private val status: TextView = binding.valueFive

        init {
            container.setOnClickListener(this)
        }

        fun bind(item: Order) {
            // Status 2 without readiness is displayed as status "0"
            if (item.status == 2 && !item.isReadyToShip) {
                status.setOrderStatus("0")
            } else {
                status.setOrderStatus(item.status.toString())
            }
            orderNumber.text = item.uniqueId
            // Both names are read through the nullable user, and the last name is passed through
            // AppUtils.initialOf before being joined after a space.
            customerName.text = "${item.user?.firstName} ${AppUtils.initialOf(item.user?.lastName)}"
            item.createdAt?.let {
                // A new formatter is built on each bind, using the default locale's medium date
                // and short time styles; the time view is only written when createdAt is present.
                val format = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT)
                orderTime.text = format.format(it)
            }
            amount.text = activity.serialize(item.productTotal)
        }

        /**
         * Only a click whose view id is clHomeOrder is forwarded; the order is looked up by
         * adapterPosition so it matches the row's current place in items.
         */
        override fun onClick(v: View?) {
            if (v?.id == R.id.clHomeOrder) {
                onItemClick(items[this.adapterPosition])
            }
        }
    }
}
