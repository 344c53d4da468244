/*
 * Lists saved payment cards with a masked number, a brand icon and a mark showing the default
 * card, and leaves selection and deletion to a subclass through onSelect and onDelete.
 * onBindViewHolder fills the views from cards by position. It writes the card type into the shared
 * cardType field before choosing the icon from it. The holder wires clicks on the select and
 * delete views to those abstract methods, passing the clicked adapter position.
 */
package com.lorrorel.merchant.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PaymentCard
import com.lorrorel.merchant.databinding.ItemPaymentCardListBinding

abstract class PaymentCardAdapter(private val activity: Activity, private val cards: ArrayList<PaymentCard>) : RecyclerView.Adapter<PaymentCardAdapter.PaymentCardViewHolder>() {

    /**
     * Holds the type of the most recently bound card; every bind overwrites it, so it only
     * reflects the last row drawn.
     */
    private var cardType: String? = null

    override fun onBindViewHolder(holder: PaymentCardViewHolder, position: Int) {
        val card = cards[position]
        // Ten asterisks come before the last four digits, e.g. lastFour 4242 shows as
        // **********4242.
        holder.cardNumber.text = "**********" + card.lastFour
        holder.cardLayout.visibility = View.VISIBLE
        cardType = card.cardType
        // isDefault is an int flag: 1 gives the checked drawable, and any other value gives the
        // empty one.
        if (1 == card.isDefault) {
            holder.selectButton.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_correct))
        } else {
            holder.selectButton.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_empty))
        }

        // A null card type ends the bind here, so no brand icon is set for that row.
        val type = cardType ?: return


        // Brand names are matched exactly, case included; an unlisted or differently spelled name
        // falls back to the generic card drawable.
        val icon = when (type) {
            "Discover" -> R.drawable.ic_card_discover
            "JCB" -> R.drawable.ic_card_jcb
            "Diners Club" -> R.drawable.ic_card_diners
            "Visa" -> R.drawable.ic_card_visa
            "American Express" -> R.drawable.ic_card_amex

            "MasterCard" -> R.drawable.ic_card_mastercard

            else -> R.drawable.credit_card_g

        }
        holder.cardImage.setImageDrawable(ContextCompat.getDrawable(activity, icon))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCardViewHolder {
        val binding = DataBindingUtil.inflate<ItemPaymentCardListBinding>(
            LayoutInflater.from(parent.context), R.layout.item_payment_card_list, parent, false
        )
        return PaymentCardViewHolder(binding)
    }

    override fun getItemCount(): Int = cards.size

    abstract fun onSelect(position: Int)

    abstract fun onDelete(position: Int)

    inner class PaymentCardViewHolder(binding: ItemPaymentCardListBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        // Views are looked up by id on itemView rather than read from the binding's fields.
        val cardNumber: TextView = itemView.findViewById(R.id.tvCardNo)
        private val deleteButton: TextView = itemView.findViewById(R.id.ivCardDelete)
        val cardLayout: LinearLayout = itemView.findViewById(R.id.llCreditCard)
        val cardImage: ImageView = itemView.findViewById(R.id.ivCardImage)
        val selectButton: ImageView = itemView.findViewById(R.id.ivSelect)

        init {
            selectButton.setOnClickListener(this)
            cardLayout.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                // NO_POSITION means the holder is no longer tied to a list row, so neither
                // callback runs in that case.
                R.id.ivCardDelete -> if (adapterPosition != RecyclerView.NO_POSITION) {
                    onDelete(adapterPosition)
                }
                R.id.ivSelect -> if (adapterPosition != RecyclerView.NO_POSITION) {
                    onSelect(adapterPosition)
                }
            }

        }
    }
}
