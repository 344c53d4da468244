/*
 * Shows title and value rows from a list of InfoItem, with the title in black and the value in the
 * app's green. The list may be null by type, but getItemCount and onBindViewHolder both use !!. A
 * null list therefore throws a NullPointerException as soon as the RecyclerView asks for the item
 * count.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.InfoItem
import com.lorrorel.merchant.databinding.ItemSummaryBinding
import java.util.ArrayList

class PromoAdapter(private val itemTitleTextList: ArrayList<InfoItem>?) : RecyclerView.Adapter<PromoAdapter.PromoViewHolder>() {

    inner class PromoViewHolder(val binding: ItemSummaryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(infoItem: InfoItem) {
            // Colours are set on every bind, so a recycled row cannot carry over other styling.
            binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_black))
            binding.valueText.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_app_green))
            binding.titleText.text = infoItem.title
            binding.valueText.text = infoItem.text

        }
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        holder.bind(itemTitleTextList!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_popup_promo, parent, false) as ItemSummaryBinding
        return PromoViewHolder(binding)
    }

    override fun getItemCount(): Int = itemTitleTextList!!.size
    /**
     * Every position reports the same id, 0.
     */
    override fun getItemId(position: Int): Long = 0
}
