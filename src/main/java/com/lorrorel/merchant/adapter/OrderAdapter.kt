/*
 * Shows orders in a grid-style row with order number, customer name, creation time, amount and
 * status. The status styling goes through the setOrderStatus extension on both the row layout and
 * the status view. A click on a row passes its Order to onItemClick.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.data.utils.AppUtils
import com.lorrorel.merchant.databinding.DetailGridBinding
import com.lorrorel.merchant.extensions.setOrderStatus
import com.lorrorel.merchant.model.Order
import com.lorrorel.merchant.view.ui.activity.BaseActivity
import java.text.SimpleDateFormat
import java.util.ArrayList

class OrderAdapter(
    private val items: ArrayList<Order>,
    private val activity: BaseActivity<*, *>,
    private val onItemClick: (order: Order) -> Unit
) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_home_order, parent, false))
    }

    override fun getItemCount() = items.size

    /**
     * The layout and value views are looked up once here, so bind only sets their content.
     */
    inner class OrderViewHolder(
        binding: DetailGridBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private val layout = binding.rootLayout
        private val orderNo = binding.valueOne
        private val userName = binding.valueTwo
        private val time = binding.valueThree
        private val amount = binding.valueFour
        private val status = binding.valueFive

        init {
            layout.setOnClickListener(this)
        }

        fun bind(item: Order) {
            itemView.run {
                // Status 2 orders that are not ready to ship are shown with status "0"
                if (item.status == 2 && !item.isReadyToShip) {
                    layout.setOrderStatus("0")
                    status.setOrderStatus("0")
                } else {
                    // The status is passed as a string, so setOrderStatus gets the same form as
                    // the "0" case above.
                    layout.setOrderStatus("${item.status}")
                    status.setOrderStatus("${item.status}")
                }
                orderNo.text = item.uniqueId
                val onMerchantConfirmed = item.user

                // The name is the first name followed by whatever AppUtils.initialOf returns for
                // the last name, and either may be null because user is nullable.
                userName.text = "${onMerchantConfirmed?.firstName} ${AppUtils.initialOf(onMerchantConfirmed?.lastName)}"

                // The time view is only written when createdAt is present. The format uses a
                // medium date and a short time in the default locale.
                item.createdAt?.let {
                    time.text = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT).format(it)
                }

                // The product total is turned into display text by the activity's serialize
                // method.
                amount.text = activity.serialize(item.productTotal)
            }
        }

        override fun onClick(view: View?) {
            view?.run {
                when (id) {
                    // Only the row's root id is handled. The position check skips clicks on rows
                    // that no longer have an adapter position.
                    R.id.clHomeOrder -> if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(items[adapterPosition])
                }
            }
        }

    }
}
