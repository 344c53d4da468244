/*
 * Lists MerchantItem payment modes as rows that show a name, an optional red rejection message,
 * and a selected look with a visible avatar and a highlighted background. The holder registers
 * itself as the row's click listener. onClick looks up the item at the holder's position and, when
 * its status allows, hands it to the constructor callback. The caller is left to update selected
 * and redraw.
 */
package com.lorrorel.merchant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.MerchantItem
import com.lorrorel.merchant.databinding.ItemPaymentModeBinding

class PaymentModeAdapter(
    itemList: ArrayList<MerchantItem>,
    onclick: (MerchantItem) -> Unit,
) :
    RecyclerView.Adapter<PaymentModeAdapter.PaymentModeViewHolder>() {

    /**
     * This is the same list object the caller passed in, so the caller's changes and the adapter's
     * view of the data stay in step.
     */
    private val items: ArrayList<MerchantItem> = itemList
    private val onItemClick: (MerchantItem) -> Unit = onclick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentModeViewHolder {
        val binding = DataBindingUtil.inflate<ItemPaymentModeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_payment_mode,
            parent,
            false
        )
        return PaymentModeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentModeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class PaymentModeViewHolder(val binding: ItemPaymentModeBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.llWallet.setOnClickListener(this)
        }

        fun bind(item: MerchantItem) {
            binding.tvName.text = item.name
            // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
            // detail line.
            if (TextUtils.isEmpty(item.rejectMessage)) {
                binding.tvDetail.visibility = View.GONE
            } else {
                binding.tvDetail.visibility = View.VISIBLE
                binding.tvDetail.text = item.rejectMessage
                binding.tvDetail.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_red))
            }

            // Each branch sets both visibility and background, so a recycled row never keeps the
            // highlight of a previously selected item.
            if (item.selected) {
                binding.ivAvatar.visibility = View.VISIBLE
                binding.llWallet.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.granny_apple))
            } else {
                binding.ivAvatar.visibility = View.GONE
                binding.llWallet.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.llWallet -> {
                    // Skips clicks when the holder has no position (-1), so the list is never
                    // indexed out of range.
                    if (adapterPosition != -1) {
                        val n = items[adapterPosition]
                        // only items with status 1 can be picked
                        if (n.status == 1) {
                            onItemClick(n)
                        }
                    }
                }
            }
        }
    }
}
