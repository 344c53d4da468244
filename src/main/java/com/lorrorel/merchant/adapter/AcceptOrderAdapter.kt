/*
 * Shows a read-only list of the cart items of an order being accepted, one row per CartItem.
 * onCreateViewHolder inflates item_accept_order_cart through data binding, and onBindViewHolder
 * passes the item at that position to the holder's bind. bind fills in the name and base price,
 * then renderOptions rebuilds the option rows and may replace the price with a total that includes
 * the chosen options. The item list is only read by position and is never changed here.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.CartItem
import com.lorrorel.merchant.databinding.SummaryBinding2
import com.lorrorel.merchant.view.ui.activity.BaseActivity

/**
 * activity is nullable: when it is absent, the safe calls to serialize give null, so the price
 * text is left null instead of the call failing.
 */
class AcceptOrderAdapter(
        private val itemList: ArrayList<CartItem>,
        private val activity: BaseActivity<*, *>?
) : RecyclerView.Adapter<AcceptOrderAdapter.AcceptOrderViewHolder>() {

    inner class AcceptOrderViewHolder(
            binding: SummaryBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        private val optionsLayout: LinearLayout = binding.llProductOptions
        private val priceText: TextView = binding.tvPrice
        private val nameText: TextView = binding.tvPName

        fun bind(item: CartItem) {
            priceText.text = activity?.serialize(item.price)
            nameText.text = item.name

            // Holders are recycled, so option rows from the item bound before must be removed
            // first; otherwise the new rows would be added after the old ones.
            optionsLayout.removeAllViews()
            renderOptions(item, optionsLayout, priceText)
        }
    }

    /**
     * Adds one name row for each option and one " • name" row for each of its choices, and adds
     * every choice price to the item price. For example, a price of 10 with choices priced 2 and 3
     * is shown as 15. With no options the layout is hidden and the base price set in bind stays.
     */
    private fun renderOptions(item: CartItem, layout: LinearLayout, priceText: TextView) {
        val options = item.productOptions ?: emptyList()
        if (!options.isNullOrEmpty()) {
            layout.visibility = View.VISIBLE
            var price = item.price
            options.forEach { option ->
                val choices = option.choices ?: emptyList()
                val optionItem = LayoutInflater.from(layout.context)
                        .inflate(R.layout.item_production_option_name, layout, false)

                with(optionItem) {
                    findViewById<TextView>(R.id.tvProductOptionName).text = option.name
                }

                layout.addView(optionItem)

                choices.forEach { choice ->
                    price += choice.price

                    val choiceItem = LayoutInflater.from(layout.context)
                            .inflate(R.layout.item_production_option_choice, layout, false)

                    with(choiceItem) {
                        findViewById<TextView>(R.id.tvChoiceName).text = " • ${choice.name}"
                    }

                    layout.addView(choiceItem)
                }
            }

            priceText.text = activity?.serialize(price)
        } else {
            layout.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: AcceptOrderViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AcceptOrderViewHolder {
        return AcceptOrderViewHolder(DataBindingUtil.inflate<SummaryBinding2>(
            LayoutInflater.from(parent.context), R.layout.item_accept_order_cart, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

}
