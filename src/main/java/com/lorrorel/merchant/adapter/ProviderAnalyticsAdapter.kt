/*
 * Shows a list of label-value pairs given at construction, one row each, with the value's toString
 * beside its label. Nothing here notifies the RecyclerView of changes, so the list is read only
 * when rows are bound.
 */
package com.lorrorel.merchant.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorrorel.merchant.R
import com.lorrorel.merchant.model.LabelValue
import com.lorrorel.merchant.databinding.AbstractAnalyticBinding

class ProviderAnalyticsAdapter(private val providerAnalytics: List<LabelValue>) :
    RecyclerView.Adapter<ProviderAnalyticsAdapter.ProviderAnalyticsViewHolder>() {
    override fun onBindViewHolder(holder: ProviderAnalyticsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderAnalyticsViewHolder {
        val binding = DataBindingUtil.inflate<AbstractAnalyticBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_analitic_item, parent, false
        )
        return ProviderAnalyticsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return providerAnalytics.size
    }

    inner class ProviderAnalyticsViewHolder(binding: AbstractAnalyticBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val valueView: TextView = binding.tvAnalyticValue
        private val nameView: TextView = binding.tvAnalyticName
        /**
         * Reads the entry again by position rather than holding a reference, so each bind shows
         * whatever the list holds at that index at that moment.
         */
        fun bind(position: Int) {
            valueView.text = providerAnalytics[position].value.toString()
            nameView.text = providerAnalytics[position].label
        }

    }
}
