/*
 * Lists the items of an order as rows the merchant can tick, controlled by three adapter-wide
 * flags that rebind every row when any of them changes. bind turns a CartItem into a name, a
 * price, an expandable description, a status label and a checkbox. The checkbox marks the item
 * ready when selectable is on, and marks it unavailable otherwise. A tick or a row tap writes
 * straight into the CartItem held in itemList and rebinds that row; ticks also call updateItem so
 * the owner can react. renderOptions draws the option rows and the total that includes option
 * prices.
 */
package com.lorrorel.merchant.adapter

import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.CartItem
import com.lorrorel.merchant.databinding.CheckableItemBinding2
import com.lorrorel.merchant.view.ui.activity.BaseActivity

class CartAdapter(
    private val itemList: ArrayList<CartItem>,
    private val activity: BaseActivity<*, *>?,
    private val updateItem: () -> Unit
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {
    /**
     * When true the checkbox edits isItemReady; when false it edits the inverse of isAvailable.
     */
    private var selectable = false
    /**
     * The checkbox can only be shown while this is on.
     */
    private var checkedMode = false
    /**
     * When false, the checkboxes stay hidden and the only status label that can appear is
     * "refunded".
     */
    private var showStatus = true

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable

        notifyDataSetChanged()
    }

    fun setCheckedMode(mode: Boolean) {
        checkedMode = mode

        notifyDataSetChanged()
    }

    fun setShowStatus(show: Boolean) {
        showStatus = show

        notifyDataSetChanged()
    }

    inner class CartViewHolder(
        binding: CheckableItemBinding2
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
        private val productCard: ConstraintLayout = binding.clProduct
        private val checkBox: CheckBox = binding.cbCheck
        private val optionsLayout: LinearLayout = binding.llProductOptions
        private val priceText: TextView = binding.tvPrice
        private val nameText: TextView = binding.tvPName
        private val readyText: TextView = binding.tvReady
        private val descriptionText: TextView = binding.tvDesc

        /**
         * Listeners are set once per holder and read adapterPosition when the event happens, so
         * they still act on the right item after the holder is recycled.
         */
        init {
            productCard.setOnClickListener(this)
            checkBox.setOnCheckedChangeListener(this)
        }

        fun bind(item: CartItem) {
            priceText.text = activity?.serialize(item.price)
            nameText.text = item.name
            descriptionText.text = item.description

            if (TextUtils.isEmpty(item.description)) descriptionText.visibility = View.GONE
            else {
                descriptionText.visibility = View.VISIBLE

                // onClick toggles isShowFullDesc: the expanded state shows up to three lines and
                // the collapsed state shows one.
                if (item.isShowFullDesc) descriptionText.maxLines = 3
                else descriptionText.maxLines = 1
            }

            // Ready or refunded items are locked. bind itself sets isAvailable to false on the
            // model, then clears and disables the box so the user cannot change it.
            if (item.isRefunded || item.isReady) {
                item.isAvailable = false
                checkBox.isChecked = false
                checkBox.isEnabled = false
            } else {
                checkBox.isEnabled = true

                // Example: in normal mode, an item with isAvailable true shows unchecked, and
                // ticking it marks the item unavailable.
                if (selectable) checkBox.isChecked = item.isItemReady
                else checkBox.isChecked = !item.isAvailable
            }

            // The box is visible only when checkedMode and showStatus are both on and the item is
            // neither ready nor refunded.
            checkBox.visibility =  if (checkedMode && !item.isReady && !item.isRefunded && showStatus) View.VISIBLE else View.GONE

            if (showStatus) {
                readyText.visibility = View.VISIBLE

                // when(true) takes the first branch whose condition holds, so an item that is both
                // ready and refunded is labelled ready.
                when (true) {
                    item.isReady -> {
                        readyText.text = activity?.getString(R.string.text_ready)
                        readyText.setTextColor(ContextCompat.getColor(activity!!, R.color.color_app_green))
                    }

                    item.isRefunded -> {
                        readyText.text = activity?.getString(R.string.text_refunded)
                        readyText.setTextColor(ContextCompat.getColor(activity!!, R.color.color_red))
                    }

                    else -> {
                        readyText.visibility = View.GONE
                    }
                }
            } else {
                // When status is hidden, the refunded label is still shown but the ready label is
                // not.
                if (item.isRefunded) {
                    readyText.visibility = View.VISIBLE
                    readyText.text = activity?.getString(R.string.text_refunded)
                    readyText.setTextColor(ContextCompat.getColor(activity!!, R.color.color_red))
                } else {
                    readyText.visibility = View.GONE
                }
            }

            // Cleared first because holders are recycled; otherwise the option rows of an earlier
            // item would stay in the layout.
            optionsLayout.removeAllViews()
            renderOptions(item, optionsLayout, priceText)
        }

        override fun onCheckedChanged(
            compoundButton: CompoundButton?,
            isChecked: Boolean
        ) {
            // isPressed tells user ticks apart from the isChecked assignments in bind, which also
            // fire this listener. Without this check, every rebind would rewrite the model and
            // call updateItem.
            if (compoundButton?.isPressed == true) {
                val item = getItem(adapterPosition)

                if (selectable) {
                    item.isItemReady = isChecked
                } else {
                    item.isAvailable = !isChecked
                }

                // Rebinding lets bind apply the lock, visibility and label rules again to the
                // changed item.
                notifyItemChanged(adapterPosition)
                updateItem()
            }
        }

        override fun onClick(view: View?) {
            // NO_POSITION means the holder is not tied to a list entry, for example while it is
            // being removed, so the tap is ignored.
            if (view?.id == R.id.clProduct && adapterPosition != RecyclerView.NO_POSITION) {
                val item = getItem(adapterPosition)
                item.isShowFullDesc = !item.isShowFullDesc

                notifyItemChanged(adapterPosition)
            }
        }
    }

    private fun getItem(position: Int): CartItem {
        return itemList[position]
    }

    /**
     * Appends a name row for each option and a " • name" row for each choice, adds each choice
     * price to the item price and shows the sum. For example, a base of 8 with one choice of 1.5
     * shows 9.5. Null or empty options hide the layout and keep the price set by bind.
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

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        return CartViewHolder(
            DataBindingUtil.inflate<CheckableItemBinding2>(
                LayoutInflater.from(parent.context), R.layout.item_order_cart, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
