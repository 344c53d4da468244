/*
 * Shows promo codes as cards with the code and its discount text, and passes the tapped card's
 * PromoCode to onClick. The list is kept as given, not copied, so the caller must notify the
 * adapter after changing it.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.PromoCode
import com.lorrorel.merchant.databinding.CardTextBinding

class PromoCodeListAdapter(
    promoCodeList: List<PromoCode>,
    private val onClick: (PromoCode) -> Unit
) : RecyclerView.Adapter<PromoCodeListAdapter.PromoCodeViewHolder>() {

    private val promoCodes = promoCodeList

    inner class PromoCodeViewHolder(private val binding: CardTextBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.cardView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            val promoCode = promoCodes[position]
            // The card's name view holds the code, and the tvLast4Digits view holds the discount
            // text.
            binding.tvCardName.text = promoCode.promoCode
            binding.tvLast4Digits.text = promoCode.promoDiscount
        }


        override fun onClick(v: View?) {
            // Reads the position at tap time. NO_POSITION skips taps on a row that has no settled
            // position.
            if (adapterPosition != RecyclerView.NO_POSITION) this@PromoCodeListAdapter.onClick(promoCodes[adapterPosition])
        }
    }

    override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeViewHolder {
        val binding: CardTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_ecommerce_promo_multiple,
            parent,
            false
        )
        return PromoCodeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return promoCodes.size
    }
}
