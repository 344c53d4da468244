/*
 * Shows a searchable list of countries with a flag image, a name and a selected highlight, and
 * reports the tapped country to onItemClick. The full items list is kept untouched while rows are
 * drawn from filteredItems, a copy that starts with every item. The filter rebuilds that copy from
 * items for each query. Positions used by binding and by clicks refer to filteredItems, so a tap
 * on a filtered list returns the country actually shown.
 */
package com.lorrorel.merchant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrorel.merchant.R
import com.lorrorel.merchant.extensions.loadTransformedImage
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.databinding.ImageRowBinding
import java.util.Locale

class PaymentCountryAdapter(
    private val items: ArrayList<CountryCode>,
    private val onItemClick: (item: CountryCode) -> Unit
) : RecyclerView.Adapter<PaymentCountryAdapter.PaymentCountryViewHolder>(), Filterable {

    /**
     * Starts as a copy of all items, so the list is full before any filter runs.
     */
    private val filteredItems = ArrayList<CountryCode>(items)
    /**
     * A single filter instance is returned by every getFilter call.
     */
    private val filter = CountryFilter()
    override fun onBindViewHolder(holder: PaymentCountryViewHolder, position: Int) {
        holder.bind(filteredItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCountryViewHolder {
        val binding = DataBindingUtil.inflate<ImageRowBinding>(
            LayoutInflater.from(parent.context), R.layout.item_payment_country, parent, false
        )
        return PaymentCountryViewHolder(binding)
    }

    override fun getFilter(): Filter = filter

    override fun getItemCount(): Int = filteredItems.size

    inner class PaymentCountryViewHolder(binding: ImageRowBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        private val container = binding.rootLayout
        private val flag = binding.startImage
        private val selectedIcon = binding.endImage
        private val countryName = binding.labelText

        init {
            container.setOnClickListener(this)
        }

        fun bind(item: CountryCode) {
            val url = "https://app.example/${item.countryFlag}"
            // The flag path is appended to a fixed base URL, and RoundedCorners(10) rounds the
            // loaded image with a 10 pixel corner radius.
            flag.loadTransformedImage(url, R.drawable.ic_menu_profile_default, RoundedCorners(10))
            countryName.text = item.countryName
            // Both branches set visibility and background, so a recycled row never keeps the
            // highlight of a previously bound country.
            if (item.isSelected) {
                selectedIcon.visibility = View.VISIBLE
                container.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.granny_apple))
            } else {
                selectedIcon.visibility = View.GONE
                container.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
        }

        override fun onClick(v: View?) {
            if (v?.id == R.id.rlPaymentCountry) {
                // Reads from filteredItems, not items, because the adapter position counts rows of
                // the filtered list.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(filteredItems[this.adapterPosition])
            }
        }
    }

    private inner class CountryFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Matches are collected in a new list and handed to publishResults, which copies them
            // into filteredItems on the UI thread.
            val matches = ArrayList<CountryCode>()
            val str = constraint.toString()
            val searchResults = FilterResults()
            // An empty query restores every item. Otherwise matching is a case-insensitive
            // substring test done by uppercasing both sides in the default locale, e.g. "ger"
            // matches Germany, Algeria and Nigeria.
            if (TextUtils.isEmpty(str)) {
                matches.addAll(items)
            } else {
                items.forEach {
                    if (it.countryName.uppercase(Locale.getDefault()).contains(str.uppercase(Locale.getDefault()))) {
                        matches.add(it)
                    }
                }
            }
            searchResults.count = matches.size
            searchResults.values = matches
            return searchResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val matches = results?.values as? List<CountryCode>
            // A missing or non-list result leaves filteredItems as it was, but the list is still
            // redrawn.
            if (matches != null) {
                filteredItems.clear()
                filteredItems.addAll(matches)
            }
            notifyDataSetChanged()
        }
    }
}
