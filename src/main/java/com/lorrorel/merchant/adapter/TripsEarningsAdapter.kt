/*
 * Renders a list of string pairs as title and subtitle rows separated by dividers, and hides the
 * divider under the final row.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorrorel.merchant.R
import com.lorrorel.merchant.databinding.DividerTextBinding

/**
 * Each inner list needs at least two entries, with index 0 as the title and index 1 as the
 * subtitle. A shorter list throws on bind.
 */
class TripsEarningsAdapter(private val tripsEarnings: List<List<String>>) :
    RecyclerView.Adapter<TripsEarningsAdapter.EarningViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: DividerTextBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_earning_item, parent, false)
        return EarningViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tripsEarnings.size
    }

    override fun onBindViewHolder(holder: EarningViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class EarningViewHolder(binding: DividerTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private var itemTitle: TextView = binding.titleText
        private var itemSubTitle: TextView = binding.subtitleText
        private var divider: View = binding.dividerView

        fun bind(position: Int) {
            val lineItem = tripsEarnings[position]
            itemTitle.text = lineItem[0]
            itemSubTitle.text = lineItem[1]
            // Both branches set the visibility because holders are recycled: a holder that once
            // showed the last row would otherwise keep its hidden divider. With 3 rows, only
            // position 2 hides its divider. INVISIBLE keeps the divider's space.
            if (position == tripsEarnings.size - 1) divider.visibility = View.INVISIBLE
            else divider.visibility = View.VISIBLE
        }
    }
}
