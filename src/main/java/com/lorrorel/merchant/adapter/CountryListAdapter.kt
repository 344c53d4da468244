/*
 * Shows countries with phone code, name and flag in a RecyclerView, and narrows them by a
 * case-insensitive name search through Android's Filter. The constructor list stays as the full
 * source, while filterResult holds the rows on screen: init fills it, publishResults replaces it,
 * and binding, item count and click lookup all read it. So positions always refer to the filtered
 * rows. A search runs performFiltering and then publishResults, which swaps the rows and redraws
 * the whole list.
 */
package com.lorrorel.merchant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorrorel.merchant.model.CountryCode
import com.lorrorel.merchant.databinding.ItemCountryCodeBinding

import java.util.Locale

class CountryListAdapter(
    context: Context,
    countryList: ArrayList<CountryCode>,
    private val onClick: (CountryCode) -> Unit
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>(), Filterable {

    /**
     * The full, unfiltered source. Nothing here changes it, so every search starts again from all
     * countries.
     */
    private val countryList: ArrayList<CountryCode> = countryList
    private val context: Context = context
    /**
     * The rows currently shown. It is changed only in publishResults, just before
     * notifyDataSetChanged, so counts and positions stay consistent.
     */
    private val filterResult = ArrayList<CountryCode>()
    private val filter = CountryFilter()

    override fun getFilter(): Filter {
        return filter
    }

    init {
        // Shows every country before any query has been typed.
        filterResult.addAll(countryList)
    }

    inner class CountryViewHolder(private val binding: ItemCountryCodeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.llContainer.setOnClickListener {
                // Looks up the clicked row in filterResult, so after filtering, row 0 is the first
                // match and not countryList[0]. NO_POSITION skips clicks while the row has no
                // settled position.
                if (adapterPosition != RecyclerView.NO_POSITION) onClick(filterResult[adapterPosition])
            }
        }

        fun bind(position: Int) {
            binding.tvCountryCode.text = filterResult[position].countryPhoneCode

            binding.tvCountryName.text = filterResult[position].countryName

            // Load the flag image from the url
            Glide.with(context).load("https://app.example/" + filterResult[position].countryFlag)
                .into(binding.ivFlag)
        }
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding =
            ItemCountryCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return filterResult.size
    }

    private inner class CountryFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // Results are built in a new list. An empty query restores every country.
            val result = ArrayList<CountryCode>()
            val query = charSequence.toString()
            val filterResults = FilterResults()
            if (query.isEmpty()) {
                result.addAll(countryList)
            } else {
                for (country in countryList) {
                    // Both sides are uppercased with the default locale, so this is a
                    // case-insensitive substring test: "an" matches both "France" and "Japan".
                    if (country.countryName.uppercase(Locale.getDefault())
                            .contains(query.uppercase(Locale.getDefault()), false)
                    ) {
                        result.add(country)
                    }
                }
            }
            filterResults.count = result.size
            filterResults.values = result

            return filterResults
        }

        override fun publishResults(closedToFilter: CharSequence?, filterResults: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val rows = filterResults?.values as? List<CountryCode>
            // If the results are missing or are not a list, the old rows are kept, but the list is
            // still redrawn.
            if (rows != null) {
                filterResult.clear()
                filterResult.addAll(rows)
            }
            // Redraws everything, because a new filter can change any row.
            notifyDataSetChanged()
        }
    }
}
