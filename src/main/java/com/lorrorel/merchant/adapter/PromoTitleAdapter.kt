/*
 * Displays a read-only list of LabelValue2 pairs, one row per entry showing its label and its
 * value; there is no click handling and no callback.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.LabelValue2
import com.lorrorel.merchant.databinding.ItemSummaryBinding

class PromoTitleAdapter(
    itemTitleTextList: ArrayList<LabelValue2>,
) :
    RecyclerView.Adapter<PromoTitleAdapter.PromoTitleViewHolder>() {

    /**
     * Kept by reference, so the row count follows the size of the caller's list.
     */
    private val items: ArrayList<LabelValue2> = itemTitleTextList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoTitleViewHolder {
        val binding = DataBindingUtil.inflate<ItemSummaryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_popup_promo,
            parent,
            false
        )
        return PromoTitleViewHolder(binding)
    }

    /**
     * with(holder) gives direct access to the holder's binding, and each bind overwrites both
     * texts, so a recycled row shows only the current pair.
     */
    override fun onBindViewHolder(holder: PromoTitleViewHolder, position: Int) = with(holder) {
        items[position].let { itemTitleText ->
            binding.titleText.text = itemTitleText.label
            binding.valueText.text = itemTitleText.value
        }
    }


    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemCount() = items.size


    inner class PromoTitleViewHolder(val binding: ItemSummaryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
